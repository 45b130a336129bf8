/* Replacement backend: goods of a shop as kept in the Store and the seed file (field names as the app's beans read them). */
package tata.server;

import java.util.ArrayList;
import java.util.List;

public class Goods {
    public int id;
    /** The seller (the app's related_user_id). */
    public String user_id;
    /** The goods' name. */
    public String shop_name;
    public String shop_img;
    public List<String> img_list = new ArrayList<>();
    public String shop_price;
    /** "" when the goods has no member price. */
    public String member_price;
    public String market_price;
    /** 0 on sale, 1 in review, 2 off sale, 3 review failed, 4 deleted. */
    public String shelf_static;
    /** Why the review failed (shelf_static 3); "" otherwise. */
    public String reply_static = "";
    public String place_delivery;
    public String shop_info_url;
    public int commodity_stocks;
    public int total_sales;
}
