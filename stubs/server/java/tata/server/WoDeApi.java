/* Replacement backend: the Mine tab's endpoints: the profile's name and picture, membership (orders, paying, the
 * cards), deleting the account, the time footprints, my activities (trips) and the live certification state. */
package tata.server;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WoDeApi {
    /** The city of an address: "浙江省湖州市安吉县" is 湖州市, "青海省海南州青海湖" 海南州. */
    private static final Pattern CITY = Pattern.compile("^(?:.+?省)?(.+?市|.+?州|.+?盟|.+?地区)");
    private static final String[] TRIP_STATES = {"未发布", "招募中", "进行中", "已结束"};

    private final Store store;

    public WoDeApi(Store store) {
        this.store = store;
    }

    public void register(TataServer server) {
        server.on("tt/message/modifyNickName.do", this::modifyNickName);
        server.on("tt/userInfo/scanOpenMember.do", this::scanOpenMember);
        server.on("tt/userInfo/payMember.do", this::payMember);
        server.on("tt/userInfo/openedMember.do", this::openedMember);
        server.on("tt/userInfo/inCanclePage.do", this::inCanclePage);
        server.on("tt/userInfo/cancleUser.do", this::cancleUser);
        server.on("tt/userInfo/timeFootHome.do", this::timeFootHome);
        server.on("tt/userInfo/timeFootprint.do", this::timeFootprint);
        server.on("tt/trip/selectMyRoadList.do", this::selectMyRoadList);
        server.on("tt/trip/outJoinTrip.do", this::outJoinTrip);
        server.on("tt/tt_shop/selectzhibozhuangtai.do", this::selectzhibozhuangtai);
    }

    /** user_id, nick_name, head_img (a new picture's address; "" keeps the old one) → the profile changed. */
    private Object modifyNickName(Params p) {
        User user = store.user(p.get("user_id"));
        if (user == null) {
            return Reply.error(201, "用户不存在");
        }
        String nick_name = p.get("nick_name").trim();
        if (nick_name.isEmpty()) {
            return Reply.error(201, "昵称不能为空");
        }
        user.nick_name = nick_name;
        if (!p.get("head_img").isEmpty()) {
            user.head_img = p.get("head_img");
        }
        return Reply.ok("修改成功", null);
    }

    /**
     * user_id, tt_number (whose card it opens or renews), like_type, type → the order for a year of membership;
     * an unpaid order of the same payer for the same card is given again.
     */
    private Object scanOpenMember(Params p) {
        String me = p.get("user_id");
        User holder = store.userByTtNumber(p.get("tt_number"));
        if (store.user(me) == null) {
            return Reply.error(201, "用户不存在");
        }
        if (holder == null) {
            return Reply.error(201, "沓沓号不存在");
        }
        MemberOrder order = null;
        for (MemberOrder open : store.memberOrders) {
            if (!open.paid && open.user_id.equals(me) && open.tt_number.equals(holder.tt_number)) {
                order = open;
            }
        }
        if (order == null) {
            order = new MemberOrder();
            order.order_number = store.newOrderNumber("HY");
            order.user_id = me;
            order.tt_number = holder.tt_number;
            order.pay_price = store.memberPrice;
            store.memberOrders.add(order);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("pay_price", order.pay_price);
        content.put("order_number", order.order_number);
        content.put("tt_number", order.tt_number);
        return Reply.ok("成功", content);
    }

    /** order_number, user_id, gatewayType → the payment service's order for it (PayApi: WeChat and Alipay never pay). */
    private Object payMember(Params p) {
        MemberOrder order = store.memberOrder(p.get("order_number"));
        if (order == null || !order.user_id.equals(p.get("user_id"))) {
            return Reply.error(201, "订单不存在");
        }
        if (order.paid) {
            return Reply.error(201, "订单已支付");
        }
        return new PayApi(store).pay(p, order.order_number, new BigDecimal(order.pay_price), "沓沓会员",
                () -> store.payMemberOrder(order.order_number));
    }

    /**
     * user_id → the member cards the user holds or paid for: the holder, the tt number and the last day, a year for
     * each paid order, counted from the day paid or from the end it renews.
     */
    private Object openedMember(Params p) {
        User me = store.user(p.get("user_id"));
        if (me == null) {
            return Reply.error(201, "用户不存在");
        }
        List<String> cards = new ArrayList<>();
        for (MemberOrder order : store.memberOrders) {
            if (order.paid && (order.user_id.equals(me.user_id) || order.tt_number.equals(me.tt_number))
                    && !cards.contains(order.tt_number)) {
                cards.add(order.tt_number);
            }
        }
        List<Map<String, Object>> content = new ArrayList<>();
        for (String tt_number : cards) {
            User holder = store.userByTtNumber(tt_number);
            if (holder == null) {
                continue;
            }
            LocalDate end = null;
            for (MemberOrder order : store.memberOrders) {
                if (order.paid && order.tt_number.equals(tt_number)) {
                    LocalDate paid = LocalDate.parse(order.paid_date);
                    end = (end == null || end.isBefore(paid) ? paid : end).plusYears(1);
                }
            }
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("nick_name", holder.nick_name);
            card.put("user_id", holder.user_id);
            card.put("code_end_time", end.toString());
            card.put("tt_number", tt_number);
            content.add(card);
        }
        return Reply.ok("成功", content);
    }

    /** user_id → the conditions of deleting the account: t2 no balance left, t3 no order under way ("Y" met, "N" not). */
    private Object inCanclePage(Params p) {
        User user = store.user(p.get("user_id"));
        if (user == null) {
            return Reply.error(201, "用户不存在");
        }
        return Reply.ok("成功", cancelChecks(user));
    }

    /** user_id → the account and what it made are gone, if the conditions are met. */
    private Object cancleUser(Params p) {
        User user = store.user(p.get("user_id"));
        if (user == null) {
            return Reply.error(201, "用户不存在");
        }
        Map<String, String> checks = cancelChecks(user);
        if ("N".equals(checks.get("t2"))) {
            return Reply.error(201, "账号内还有余额，请提现后再注销");
        }
        if ("N".equals(checks.get("t3"))) {
            return Reply.error(201, "账号还有进行中的订单，请完成后再注销");
        }
        store.removeUser(user);
        return Reply.ok("注销成功", null);
    }

    private Map<String, String> cancelChecks(User user) {
        boolean busy = false;
        for (Order o : store.orders) {
            if ((user.user_id.equals(o.user_id) || user.user_id.equals(o.seller_id))
                    && ("1".equals(o.order_status) || "2".equals(o.order_status) || "5".equals(o.order_status)
                    && ("2".equals(o.payment_status) || "3".equals(o.payment_status)))) {
                busy = true;
            }
        }
        Map<String, String> checks = new LinkedHashMap<>();
        checks.put("t2", store.wallet(user.user_id).balance.signum() > 0 ? "N" : "Y");
        checks.put("t3", busy ? "N" : "Y");
        return checks;
    }

    /** user_id → the footprints' cities (city_List: name_city, code_city) and counts. */
    private Object timeFootHome(Params p) {
        List<Map<String, Object>> footprints = footprints(p.get("user_id"));
        List<Map<String, Object>> cities = new ArrayList<>();
        List<String> names = new ArrayList<>();
        int anniversaries = 0;
        for (Map<String, Object> row : footprints) {
            String city = city(row);
            if (!city.isEmpty() && !names.contains(city)) {
                names.add(city);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name_city", city);
                item.put("code_city", city);
                cities.add(item);
            }
            anniversaries += "1".equals(row.get("anniversary")) ? 1 : 0;
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("foot_num", String.valueOf(footprints.size()));
        content.put("city_num", String.valueOf(cities.size()));
        content.put("anniversary_num", String.valueOf(anniversaries));
        content.put("city_List", cities);
        return Reply.ok("成功", content);
    }

    /**
     * type (0 all, 1 pictures and text, 2 videos, 3 road books and trips, 4 anniversaries), pager, user_id, area_id (a
     * city of timeFootHome.do), sys_time and code_end_time (months "yyyy-MM", from and to) → a page of footprints.
     */
    private Object timeFootprint(Params p) {
        String type = p.get("type");
        String area_id = p.get("area_id");
        String from = p.get("sys_time");
        String to = p.get("code_end_time");
        String[] kinds = {"", "02", "13", "45"};
        List<Map<String, Object>> list = footprints(p.get("user_id"));
        list.removeIf(row -> {
            String month = ((String) row.get("sys_time")).substring(0, 7);
            int t = FaXianApi.number(type);
            return t >= 1 && t <= 3 && !kinds[t].contains((String) row.get("type"))
                    || t == 4 && !"1".equals(row.get("anniversary"))
                    || !area_id.isEmpty() && !area_id.equals(city(row))
                    || !from.isEmpty() && month.compareTo(from) < 0
                    || !to.isEmpty() && month.compareTo(to) > 0;
        });
        return Reply.ok("成功", FaXianApi.page(list, p.get("pager")));
    }

    /**
     * The user's footprints, with who may see each (is_public), newest first (the later of one kind first within a second): posts ("0" pictures and text, "1" with a video), videos
     * ("3"), published road books ("4") and trips ("5").
     */
    private List<Map<String, Object>> footprints(String user_id) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Post post : store.posts) {
            if (post.user_id.equals(user_id) && "0".equals(post.find_type)) {
                boolean video = !post.video_url.isEmpty();
                Map<String, Object> row = footprint(post.content_id, video ? "1" : "0", post.title,
                        video ? post.video_img : post.multi_graph, post.address, post.sys_time, "1", post.browse, post.is_public);
                Circle circle = store.circle(post.circle_id);
                row.put("video_url", post.video_url);
                row.put("circle_id", String.valueOf(post.circle_id));
                row.put("circle_name", circle == null ? "" : circle.circle_name);
                row.put("circle_img", circle == null ? "" : circle.circle_img);
                row.put("anniversary", "1".equals(post.anniversary) ? "1" : "0");
                list.add(row);
            }
        }
        for (Video video : store.videos) {
            if (video.user_id.equals(user_id)) {
                Map<String, Object> row = footprint(video.id, "3", video.video_name, video.video_img, video.address,
                        video.sys_time, "3", 0, video.is_public);
                row.put("video_url", video.video_url);
                row.put("anniversary", "1".equals(video.anniversary) ? "1" : "0");
                list.add(row);
            }
        }
        for (RoadBook book : store.roadBooks) {
            if (book.user_id.equals(user_id) && "2".equals(book.type)) {
                list.add(footprint(book.id, "4", book.trip_name, book.trip_img, book.summary, day(book.start_time), "4", book.browse,
                        book.is_public));
            }
        }
        for (Trip trip : store.trips) {
            if (trip.user_id.equals(user_id) && !"1".equals(trip.trip_status)) {
                list.add(footprint(trip.id, "5", trip.trip_name, trip.trip_img, trip.summary, day(trip.start_time), "", 0,
                        trip.is_public));
            }
        }
        list.sort(Comparator.comparing((Map<String, Object> row) -> (String) row.get("sys_time"))
                .thenComparing(row -> (Integer) row.get("id")).reversed());
        return list;
    }

    private Map<String, Object> footprint(int id, String type, String title, String img, String address, String sys_time,
                                          String like_type, int browse, String is_public) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("type", type);
        row.put("title", title);
        row.put("img", img);
        row.put("video_url", "");
        row.put("address", address == null ? "" : address);
        row.put("circle_id", "");
        row.put("circle_name", "");
        row.put("circle_img", "");
        row.put("sys_time", sys_time);
        row.put("is_public", is_public);
        row.put("anniversary", "0");
        row.put("praise_num", String.valueOf(store.likeCount(like_type, id)));
        row.put("comment_num", String.valueOf(store.comments(like_type, id, 0).size()));
        row.put("browse", String.valueOf(browse));
        return row;
    }

    /** A day "yyyy-MM-dd" as the footprints' time (the app cuts date and time apart). */
    private static String day(String date) {
        return date == null || date.isEmpty() ? "" : date.length() == 10 ? date + " 00:00:00" : date;
    }

    /** The city of a post's or video's address, "" for road books and trips (their address is the summary). */
    private static String city(Map<String, Object> row) {
        String address = (String) row.get("address");
        if ("4".equals(row.get("type")) || "5".equals(row.get("type")) || address.isEmpty()) {
            return "";
        }
        Matcher m = CITY.matcher(address);
        return m.find() ? m.group(1) : address;
    }

    /** user_id → the trips the user started (type "1") or joined ("2"). */
    private Object selectMyRoadList(Params p) {
        String me = p.get("user_id");
        List<Map<String, Object>> content = new ArrayList<>();
        for (Trip trip : store.trips) {
            int joined = 0;
            boolean mine = false;
            for (TripJoin join : store.tripJoins) {
                joined += join.trip_id == trip.id ? 1 : 0;
                mine |= join.trip_id == trip.id && join.user_id.equals(me);
            }
            if (!trip.user_id.equals(me) && !mine) {
                continue;
            }
            User owner = store.user(trip.user_id);
            int state = FaXianApi.number(trip.trip_status);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", trip.id);
            row.put("type", trip.user_id.equals(me) ? "1" : "2");
            row.put("head_img", owner == null ? "" : owner.head_img);
            row.put("user_name", owner == null ? "" : owner.nick_name);
            row.put("trip_name", trip.trip_name);
            row.put("spot_name", trip.trip_end_name);
            row.put("start_time", trip.start_time);
            row.put("start_name", trip.trip_start_name);
            row.put("trip_status", state >= 1 && state <= 4 ? TRIP_STATES[state - 1] : "");
            row.put("confirm_people_num", String.valueOf(joined));
            content.add(row);
        }
        return Reply.ok("成功", content);
    }

    /** id (a trip), user_id → the user is no longer in the trip. */
    private Object outJoinTrip(Params p) {
        int id = FaXianApi.number(p.get("id"));
        String me = p.get("user_id");
        if (!store.tripJoins.removeIf(join -> join.trip_id == id && join.user_id.equals(me))) {
            return Reply.error(201, "您没有参加这个活动");
        }
        return Reply.ok("已退出活动", null);
    }

    /** user_id → the live certification state: "1" approved for a user with a shop, else "4" not applied. */
    private Object selectzhibozhuangtai(Params p) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("shop_static", store.shop(p.get("user_id")) != null ? "1" : "4");
        content.put("refuse_content", "");
        return Reply.ok("成功", content);
    }
}
