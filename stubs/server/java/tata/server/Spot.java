/* Replacement backend: a scenic spot (景点) as kept in the Store and the seed: its pictures, restaurants and reviews.
 * Field names as the app's beans read them. */
package tata.server;

import java.util.ArrayList;
import java.util.List;

public class Spot {
    public int id;
    public String title;
    public String scenery_img;
    /** The city it is in (a CODE_CITY of the provinces). */
    public String city;
    /** The district, as the lists show it. */
    public String area_name;
    public String address;
    public String latitude;
    public String longitude;
    /** Tags joined by ",". */
    public String hobby;
    /** "0" free, else the price. */
    public String admission_ticket;
    /** "" when there is no member price. */
    public String member_price = "";
    public String member_time = "";
    public String play_duration;
    public String spot_start_time;
    /** The banner: pictures (type "0") and videos. */
    public List<Img> volutionList = new ArrayList<>();
    public List<Restaurant> restrantList = new ArrayList<>();
    /** Reviews (点评), oldest first. */
    public List<Remark> remarks = new ArrayList<>();

    public static class Img {
        public String img;
        public String type;
        public String video_url = "";
    }

    public static class Restaurant {
        public int id;
        public String restaurant_img;
        public String restaurant_name;
        public String latitude;
        public String longitude;
        public int per_capita;
    }

    public static class Remark {
        public String user_id;
        public String title;
        /** Picture URLs joined by ",". */
        public String img = "";
        public String score;
        public String sys_time;
    }
}
