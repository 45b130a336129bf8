/* Replacement backend: a road book (路书) as kept in the Store and the seed file. */
package tata.server;

import java.util.ArrayList;
import java.util.List;

public class RoadBook {
    public int id;
    public String user_id;
    public String trip_img;
    public String trip_name;
    public String summary;
    /** "1" a draft, "2" published (saveTripBook.do's type). */
    public String type;
    public String start_time;
    public int browse;
    /** Who may see it in the owner's footprints: "0" everyone, "1" friends, "2" only the owner. */
    public String is_public = "0";
    public List<Spot> spots = new ArrayList<>();

    /** A spot of the book, in the shape the editor sends it (saveTripBook.do's data). */
    public static class Spot {
        public String title;
        public String latitude;
        public String longtitute;
        public String trip_scenic_name;
        public String trip_scenic_remark;
        public List<Img> trip_img_list = new ArrayList<>();
    }

    public static class Img {
        public String trip_detail_img;
    }
}
