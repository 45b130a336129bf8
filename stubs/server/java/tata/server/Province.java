/* Replacement backend: a province with its cities, for the pickers (field names as the app's beans read them). */
package tata.server;

import java.util.ArrayList;
import java.util.List;

public class Province {
    public String CODE_PROV;
    public String NAME_PROV;
    public List<City> cities = new ArrayList<>();

    public static class City {
        public String CODE_CITY;
        public String NAME_CITY;
        public String latitude_city;
        public String longitude_city;
    }
}
