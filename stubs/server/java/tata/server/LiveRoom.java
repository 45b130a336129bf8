/* Replacement backend: a live room (直播间) on the air, as kept in the Store and the seed; its host is user_id. */
package tata.server;

public class LiveRoom {
    public String user_id;
    public String title;
    /** The cover. */
    public String img;
}
