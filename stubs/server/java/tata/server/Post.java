/* Replacement backend: a circle dynamic (动态) as kept in the Store and the seed: a picture, text or video post in a
 * circle, or a topic (话题, find_type "1"). Field names as the app's beans read them. */
package tata.server;

/** Text fields left out of the seed (or not sent) are "". */
public class Post {
    public int content_id;
    /** The circle it was posted in; 1 is the plaza's own circle (the app hides its circle row). */
    public int circle_id;
    /** "0" a post, "1" a topic. */
    public String find_type = "";
    /** The author (the beans call it follower_id). */
    public String user_id = "";
    public String title = "";
    public String infomation = "";
    /** Picture URLs joined by ",". */
    public String multi_graph = "";
    public String video_url = "";
    public String video_img = "";
    public String address = "";
    /** "0" everyone, "1" friends (mutual follows), "2" only the author. */
    public String is_public = "";
    public String longitude = "";
    public String latitude = "";
    public String spot_id = "";
    public String anniversary = "";
    /** "yyyy-MM-dd HH:mm:ss". */
    public String sys_time = "";
    /** Times its detail was read. */
    public int browse;
}
