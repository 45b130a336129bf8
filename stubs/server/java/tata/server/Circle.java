/* Replacement backend: a circle (圈子) with its members, as kept in the Store and the seed. */
package tata.server;

import java.util.ArrayList;
import java.util.List;

public class Circle {
    public int id;
    public String circle_name;
    public String circle_img;
    public String introduce;
    /** The owner (圈主). */
    public String user_id;
    /** The members' user ids, in the order they joined. */
    public List<String> members = new ArrayList<>();
}
