/* Replacement backend: fans_id follows follower_id (the protocol's names: the followed user is the "follower"). */
package tata.server;

public class Follow {
    public String fans_id;
    public String follower_id;
}
