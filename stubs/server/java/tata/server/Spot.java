/* Replacement backend: a scenic spot (景点) as kept in the Store and the seed; what the spot picker lists. */
package tata.server;

public class Spot {
    public int id;
    public String title;
    public String scenery_img;
    /** The city or prefecture it is in. */
    public String area_name;
    public String latitude;
    public String longitude;
}
