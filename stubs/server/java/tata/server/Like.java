/* Replacement backend: a like (点赞) of a post (like_type "1"), a video ("3") or a road book ("4") by a user. */
package tata.server;

public class Like {
    public String like_type;
    public int main_id;
    public String user_id;
}
