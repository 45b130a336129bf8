/* Replacement backend: an order of goods as the Store keeps it (field names as the app's beans read them). */
package tata.server;

public class Order {
    public String order_number;
    public int goods_id;
    /** The buyer. */
    public String user_id;
    public String seller_id;
    public int num;
    /** The unit price paid: the member price for members where the goods has one. */
    public String shop_price;
    public String pay_price;
    /** 0 unpaid, 1 paid (to ship), 2 shipped, 3 received (to review), 4 done, 5 refund. */
    public String order_status = "0";
    /** 0 unpaid, 1 paid; with order_status 5: 2 refund asked, 3 refunding, 4 refunded, 5 refund refused. */
    public String payment_status = "0";
    public long order_time;
    public String user_name;
    public String user_phone;
    public String user_prov;
    public String user_city;
    public String user_coun;
    public String address_details;
    public String buyer_message;
    public String courier_number = "";
}
