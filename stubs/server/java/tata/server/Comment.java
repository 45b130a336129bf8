/* Replacement backend: a comment as kept in the Store and the seed, on a post (like_type "1"), a video ("3") or a
   road book ("4"). */
package tata.server;

public class Comment {
    public int id;
    public String like_type;
    public int main_id;
    public String user_id;
    public String comment;
    /** "yyyy-MM-dd HH:mm:ss". */
    public String comment_time;
    /** 0 for a first-level comment, else the first-level comment it answers. */
    public int first_id;
    /** The user a second-level reply answers by name (nick_name_B), or "". */
    public String reply_user_id = "";
}
