package com.example.yjf.tata.wode;

import java.util.concurrent.atomic.AtomicInteger;

import tata.server.Goods;
import tata.server.Order;
import tata.server.Shop;
import tata.server.Store;
import tata.server.TataServer;
import tata.server.User;

/** Fresh users, shops, goods and orders in the backend's store, so that tests don't depend on each other. */
public final class ShopData {
    private static final AtomicInteger PHONES = new AtomicInteger();

    private ShopData() {
    }

    public static Store store() throws Exception {
        return TataServer.startForApp().store;
    }

    public static User newUser() throws Exception {
        return store().addUser(String.format("1370%07d", PHONES.incrementAndGet()));
    }

    /** A new seller with a shop and one goods in the given shelf state, without a member price. */
    public static Goods newGoods(String shelf_static) throws Exception {
        Store store = store();
        User seller = newUser();
        synchronized (store) {
            Shop shop = new Shop();
            shop.user_id = seller.user_id;
            shop.store_name = seller.nick_name + "的店";
            shop.shop_url = "";
            store.shops.add(shop);
            Goods g = new Goods();
            for (Goods other : store.goods) {
                g.id = Math.max(g.id, other.id);
            }
            g.id++;
            g.user_id = seller.user_id;
            g.shop_name = "露营灯" + g.id;
            g.shop_img = "";
            g.img_list.add("http://media.example/goods/lamp.jpg");
            g.shop_price = "68.00";
            g.member_price = "";
            g.market_price = "88.00";
            g.shelf_static = shelf_static;
            g.place_delivery = "浙江杭州";
            g.shop_info_url = "";
            g.commodity_stocks = 30;
            store.goods.add(g);
            return g;
        }
    }

    /** An order the buyer has paid (as AppPay's payment leaves it), then moved to the given state. */
    public static Order order(String buyer_id, Goods g, String order_status) throws Exception {
        Store store = store();
        synchronized (store) {
            Order o = store.addOrder();
            o.goods_id = g.id;
            o.user_id = buyer_id;
            o.seller_id = g.user_id;
            o.num = 1;
            o.shop_price = g.shop_price;
            o.pay_price = g.shop_price;
            o.order_status = order_status;
            o.payment_status = "1";
            o.user_name = "李雷";
            o.user_phone = "13911112222";
            o.user_prov = "陕西省";
            o.user_city = "西安市";
            o.user_coun = "雁塔区";
            o.address_details = "科技路1号";
            o.buyer_message = "周末送";
            return o;
        }
    }
}
