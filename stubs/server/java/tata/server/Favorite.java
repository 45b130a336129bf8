/* Replacement backend: user_id keeps (收藏, collect.do) refer_id of the kind type ("2" a road book). */
package tata.server;

public class Favorite {
    public String type;
    public String refer_id;
    public String user_id;
}
