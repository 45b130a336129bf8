/* Replacement backend: orders of goods (make one, the buyer's and the seller's lists by state, detail, shipping,
 * receipt). Paying is AppPay's (tt_pay_order.do): an order stays unpaid (order_status 0) until then and no list
 * shows it. */
package tata.server;

import com.example.yjf.tata.utils.AES;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderApi {
    private final Store store;

    public OrderApi(Store store) {
        this.store = store;
    }

    public void register(TataServer server) {
        server.on("tt/tt_order/addorderinfo.do", this::addorderinfo);
        server.on("tt/tt_order/selectbuyerorderlist.do", this::selectbuyerorderlist);
        server.on("tt/tt_order/selectsellerorderlist.do", this::selectsellerorderlist);
        server.on("tt/tt_order/showorderinfomation.do", this::showorderinfomation);
        server.on("tt/tt_order/merchantshipping.do", this::merchantshipping);
        server.on("tt/tt_order/userConfirmsReceipt.do", this::userConfirmsReceipt);
    }

    /**
     * user_id, goods_id, num, the receiver (user_name, user_phone, user_prov, user_city, user_coun,
     * address_details), buyer_message → a new unpaid order at the buyer's price; the stock is held for it.
     */
    private Object addorderinfo(Params params) {
        User buyer = store.user(params.get("user_id"));
        Goods g = store.goods(GoodsApi.parseInt(params.get("goods_id"), -1));
        int num = GoodsApi.parseInt(params.get("num"), 0);
        if (buyer == null) {
            return Reply.error(201, "请先登录");
        }
        if (g == null || !"0".equals(g.shelf_static)) {
            return Reply.error(201, "商品已下架");
        }
        if (num < 1) {
            return Reply.error(201, "购买数量不正确");
        }
        if (num > g.commodity_stocks) {
            return Reply.error(201, "库存不足");
        }
        if (params.get("user_name").isEmpty() || params.get("user_phone").isEmpty()
                || params.get("address_details").isEmpty()) {
            return Reply.error(201, "请填写收货信息");
        }
        String price = GoodsApi.member(buyer) && !g.member_price.isEmpty() ? g.member_price : g.shop_price;
        g.commodity_stocks -= num;
        Order order = store.addOrder();
        order.goods_id = g.id;
        order.user_id = buyer.user_id;
        order.seller_id = g.user_id;
        order.num = num;
        order.shop_price = price;
        order.pay_price = new BigDecimal(price).multiply(new BigDecimal(num)).toPlainString();
        order.user_name = params.get("user_name");
        order.user_phone = params.get("user_phone");
        order.user_prov = params.get("user_prov");
        order.user_city = params.get("user_city");
        order.user_coun = params.get("user_coun");
        order.address_details = params.get("address_details");
        order.buyer_message = params.get("buyer_message");
        return Reply.ok("下单成功", detail(order));
    }

    /** user_id, order_status (6 all, or one state), pager → the buyer's paid orders, newest first. */
    private Object selectbuyerorderlist(Params params) {
        String status = params.get("order_status");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            Order o = store.orders.get(i);
            boolean shown = "6".equals(status) ? !"0".equals(o.order_status) : status.equals(o.order_status);
            if (o.user_id.equals(params.get("user_id")) && shown) {
                rows.add(row(o));
            }
        }
        return Reply.ok("成功", FaXianApi.page(rows, params.get("pager")));
    }

    /**
     * seller_id, order_status (1 to ship, 6 refund asked, 2 shipped, 3 received or done, 5 refund), pager → the
     * seller's orders, newest first.
     */
    private Object selectsellerorderlist(Params params) {
        String status = params.get("order_status");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            Order o = store.orders.get(i);
            boolean shown;
            if ("6".equals(status)) {
                shown = "5".equals(o.order_status) && "2".equals(o.payment_status);
            } else if ("3".equals(status)) {
                shown = "3".equals(o.order_status) || "4".equals(o.order_status);
            } else {
                shown = status.equals(o.order_status);
            }
            if (o.seller_id.equals(params.get("seller_id")) && shown) {
                rows.add(row(o));
            }
        }
        return Reply.ok("成功", FaXianApi.page(rows, params.get("pager")));
    }

    /** order_number → the order with its goods, receiver, buyer and seller (the seller's phone AES-encoded). */
    private Object showorderinfomation(Params params) {
        Order order = store.order(params.get("order_number"));
        if (order == null) {
            return Reply.error(201, "订单不存在");
        }
        return Reply.ok("成功", detail(order));
    }

    /** order_number, courier_number → a paid order is shipped. */
    private Object merchantshipping(Params params) {
        Order order = store.order(params.get("order_number"));
        if (order == null || !"1".equals(order.order_status)) {
            return Reply.error(201, "该订单不是待发货订单");
        }
        if (params.get("courier_number").trim().isEmpty()) {
            return Reply.error(201, "请填写快递单号");
        }
        order.courier_number = params.get("courier_number").trim();
        order.order_status = "2";
        return Reply.ok("发货成功", null);
    }

    /** order_number, order_status=3 → a shipped order is received (and waits for the buyer's review). */
    private Object userConfirmsReceipt(Params params) {
        Order order = store.order(params.get("order_number"));
        if (order == null || !"2".equals(order.order_status)) {
            return Reply.error(201, "该订单不是待收货订单");
        }
        order.order_status = "3";
        return Reply.ok("确认收货成功", null);
    }

    private Map<String, Object> row(Order o) {
        Goods g = store.goods(o.goods_id);
        Shop shop = store.shop(o.seller_id);
        User buyer = store.user(o.user_id);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("order_number", o.order_number);
        row.put("order_status", o.order_status);
        row.put("payment_status", o.payment_status);
        row.put("shop_name", g.shop_name);
        row.put("shop_img", g.shop_img);
        row.put("shop_price", o.shop_price);
        row.put("num", String.valueOf(o.num));
        row.put("pay_price", o.pay_price);
        row.put("seller_shop_name", shop == null ? "" : shop.store_name);
        row.put("buyer_nike_name", buyer.nick_name);
        row.put("user_phone", o.user_phone);
        row.put("courier_number", o.courier_number);
        return row;
    }

    private Map<String, Object> detail(Order o) {
        User buyer = store.user(o.user_id);
        User seller = store.user(o.seller_id);
        Map<String, Object> content = row(o);
        content.put("order_time", o.order_time);
        content.put("user_id", o.user_id);
        content.put("tt_number", buyer.tt_number);
        content.put("seller_id", o.seller_id);
        content.put("nick_name", seller == null ? "" : seller.nick_name);
        content.put("seller_phone", seller == null ? "" : AES.encrypt(seller.phone));
        content.put("user_name", o.user_name);
        content.put("user_prov", o.user_prov);
        content.put("user_city", o.user_city);
        content.put("user_coun", o.user_coun);
        content.put("address_details", o.address_details);
        content.put("buyer_message", o.buyer_message);
        return content;
    }
}
