/* Replacement backend: a short video of the videos page (videoList2.do, the video feed), as kept in the Store and
 * the seed. */
package tata.server;

/** Text fields left out of the seed (or not sent) are "". */
public class Video {
    public int id;
    public String user_id = "";
    public String video_name = "";
    public String video_url = "";
    public String video_img = "";
    /** "0" everyone, "1" friends (mutual follows), "2" only the author. */
    public String is_public = "";
    /** The linked goods, or "". */
    public String mall_id = "";
    public String address = "";
    public String longitude = "";
    public String latitude = "";
    public String spot_id = "";
    public String anniversary = "";
    /** "yyyy-MM-dd HH:mm:ss". */
    public String sys_time = "";
}
