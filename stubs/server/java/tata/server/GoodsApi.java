/* Replacement backend: goods and shops (goods detail, the seller's goods by state, on/off sale, price and stock). */
package tata.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoodsApi {

    private final Store store;

    public GoodsApi(Store store) {
        this.store = store;
    }

    public void register(TataServer server) {
        server.on("tt/tt_shop/showshopinfomations.do", this::showshopinfomations);
        server.on("tt/tt_shop/showshopinfolist.do", this::showshopinfolist);
        server.on("tt/tt_shop/updateshopinfobyrelease.do", this::updateshopinfobyrelease);
        server.on("tt/tt_shop/updateshoppricebyrelease.do", this::updateshoppricebyrelease);
    }

    /** A member is a user above level 1. */
    static boolean member(User user) {
        return user != null && !"1".equals(user.level);
    }

    static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** id, user_id (the viewer) → the goods with its shop, images and prices; isvip is the viewer's membership. */
    private Object showshopinfomations(Params params) {
        Goods g = store.goods(parseInt(params.get("id"), -1));
        if (g == null) {
            return Reply.error(201, "商品不存在");
        }
        Shop shop = store.shop(g.user_id);
        User seller = store.user(g.user_id);
        int sales = 0;
        for (Goods other : store.goods) {
            if (other.user_id.equals(g.user_id)) {
                sales += other.total_sales;
            }
        }
        List<Map<String, String>> imgs = new ArrayList<>();
        for (String url : g.img_list) {
            Map<String, String> img = new LinkedHashMap<>();
            img.put("img_url", url);
            imgs.add(img);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("related_user_id", g.user_id);
        content.put("store_name", shop == null ? "" : shop.store_name);
        content.put("shop_url", shop == null ? "" : shop.shop_url);
        content.put("kefu_name", seller == null ? "" : seller.nick_name);
        content.put("isvip", member(store.user(params.get("user_id"))) ? "1" : "0");
        content.put("shop_name", g.shop_name);
        content.put("shop_price", g.shop_price);
        content.put("member_price", g.member_price);
        content.put("market_price", g.market_price);
        content.put("shelf_static", g.shelf_static);
        content.put("place_delivery", g.place_delivery);
        content.put("shop_info_url", g.shop_info_url);
        content.put("commodity_stocks", String.valueOf(g.commodity_stocks));
        content.put("total_sales", String.valueOf(sales));
        content.put("img_list", imgs);
        // Reviews and collects are not kept here: no review yet, not collected.
        content.put("num_comment", "0");
        content.put("comment_content", "");
        content.put("collect", "0");
        return Reply.ok("成功", content);
    }

    /** user_id (the seller), type_static (0 on sale, 1 in review or failed, 2 off sale), pager → the goods rows. */
    private Object showshopinfolist(Params params) {
        String type = params.get("type_static");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Goods g : store.goods) {
            boolean shown = type.equals(g.shelf_static) || "1".equals(type) && "3".equals(g.shelf_static);
            if (g.user_id.equals(params.get("user_id")) && shown) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", g.id);
                row.put("shop_name", g.shop_name);
                row.put("shop_price", g.shop_price);
                row.put("shelf_static", g.shelf_static);
                row.put("reply_static", g.reply_static);
                row.put("shop_img", g.shop_img);
                rows.add(row);
            }
        }
        return Reply.ok("成功", FaXianApi.page(rows, params.get("pager")));
    }

    /** id, shelf_static: 1 puts the goods up (into review), 2 takes it off sale, 4 deletes it. */
    private Object updateshopinfobyrelease(Params params) {
        Goods g = store.goods(parseInt(params.get("id"), -1));
        String shelf = params.get("shelf_static");
        if (g == null || "4".equals(g.shelf_static)) {
            return Reply.error(201, "商品不存在");
        }
        if (!shelf.matches("[124]")) {
            return Reply.error(201, "操作不正确");
        }
        g.shelf_static = shelf;
        return Reply.ok("操作成功", null);
    }

    /** id, shop_price, commodity_stocks → the goods' new price and stock. */
    private Object updateshoppricebyrelease(Params params) {
        Goods g = store.goods(parseInt(params.get("id"), -1));
        if (g == null || "4".equals(g.shelf_static)) {
            return Reply.error(201, "商品不存在");
        }
        BigDecimal price;
        try {
            price = new BigDecimal(params.get("shop_price").trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            price = BigDecimal.ZERO;
        }
        int stocks = parseInt(params.get("commodity_stocks"), -1);
        if (price.signum() <= 0 || stocks < 0) {
            return Reply.error(201, "价格或库存不正确");
        }
        g.shop_price = price.toPlainString();
        g.commodity_stocks = stocks;
        return Reply.ok("修改成功", null);
    }
}
