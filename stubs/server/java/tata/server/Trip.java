/* Replacement backend: a self-drive trip (行程) with its days, as kept in the Store and the seed file. */
package tata.server;

import java.util.ArrayList;
import java.util.List;

public class Trip {
    public int id;
    public String user_id;
    public String trip_img;
    public String trip_name;
    public String summary;
    public String trip_time;
    public String trip_km;
    public String start_time;
    public String trip_start_name;
    public String trip_end_name;
    /** 1 not published, 2 gathering, 3 under way, 4 ended. */
    public String trip_status;
    /** Who may see it in the owner's footprints: "0" everyone, "1" friends, "2" only the owner. */
    public String is_public = "0";
    public List<Day> sort_day_list = new ArrayList<>();

    public static class Day {
        public String sort_day;
        public List<Place> hotel_list = new ArrayList<>();
        public List<Place> restrant_list = new ArrayList<>();
    }

    /** A hotel (its per_capita the price from) or a restaurant (per_capita the price a head). */
    public static class Place {
        public int id;
        public String hotel_name;
        public String hotel_img;
        public String restaurant_name;
        public String restaurant_img;
        public String latitude;
        public String longitude;
        public int per_capita;
    }
}
