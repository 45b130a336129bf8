/* Replacement backend: goods of the mall list (mallGoodsList.do) as kept in the Store and the seed: only what that
 * list shows and filters by. */
package tata.server;

public class MallGoods {
    public int id;
    public String shop_name;
    public String shop_img;
    public String shop_price;
    /** "" when there is no member price. */
    public String member_price = "";
    /** Where it is sold: a CODE_CITY of the provinces, and the district. */
    public String city;
    public String area;
}
