/* Replacement backend: the home tab's endpoints (live rooms, received greetings, more circles, the circle-post feed,
 * scenic spots, also for the publish screens' spot picker, the mall goods list) and the province/city pickers. The
 * recommended friends are FriendApi's friendList2.do. */
package tata.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ShouYeApi {
    /** How many posts and reviews the spot detail shows (the rest are behind 更多). */
    static final int SPOT_SHOWS = 3;

    private final Store store;

    public ShouYeApi(Store store) {
        this.store = store;
    }

    public void register(TataServer server) {
        server.on("tt/TencentCloud/broadCastList.do", this::broadCastList);
        server.on("tt/message/callList.do", this::callList);
        server.on("tt/message/updateCall.do", this::updateCall);
        server.on("tt/message/updateAllCall.do", this::updateAllCall);
        server.on("tt/tt_circle/morecirclelist.do", this::moreCircleList);
        server.on("tt/tt_circle/ttcirclelist.do", this::ttCircleList);
        server.on("tt/trip/spotDetail.do", this::spotDetail);
        server.on("tt/trip/spotDetailMore.do", this::spotDetailMore);
        server.on("tt/trip/selectSpotListByQuery.do", this::selectSpotListByQuery);
        server.on("tt/tt_shop/mallGoodsList.do", this::mallGoodsList);
        server.on("tt/service/selectProv.do", this::selectProv);
        server.on("tt/service/selectCityByProv.do", this::selectCityByProv);
    }

    /** device_id, pager, user_id → a page of the live rooms on the air, the newest first, with their hosts. */
    private Object broadCastList(Params params) {
        List<LiveRoom> rooms = new ArrayList<>(store.liveRooms);
        Collections.reverse(rooms);
        List<Map<String, Object>> content = new ArrayList<>();
        for (LiveRoom room : FaXianApi.page(rooms, params.get("pager"))) {
            User host = store.user(room.user_id);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("follower_id", room.user_id);
            item.put("video_name", room.title);
            item.put("img", room.img);
            item.put("head_img", host.head_img);
            item.put("nick_name", host.nick_name);
            content.add(item);
        }
        return Reply.ok("成功", content);
    }

    /**
     * user_id → the greetings the user received and has not ignored, newest first, and how many are unanswered
     * (agree "1" unanswered, "2" accepted, "3" ignored).
     */
    private Object callList(Params params) {
        String me = params.get("user_id");
        int untreated = 0;
        List<Map<String, Object>> callList = new ArrayList<>();
        for (Greeting greeting : store.greetings) {
            if (!greeting.user_id.equals(me) || "3".equals(greeting.agree)) {
                continue;
            }
            untreated += "1".equals(greeting.agree) ? 1 : 0;
            User caller = store.user(greeting.caller_id);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", greeting.id);
            item.put("agree", greeting.agree);
            item.put("caller_id", greeting.caller_id);
            item.put("user_id", greeting.user_id);
            item.put("head_img", caller.head_img);
            item.put("level", caller.level);
            item.put("sex", caller.sex);
            item.put("nick_name", caller.nick_name);
            item.put("msg_text", greeting.msg_text);
            callList.add(0, item);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("untreated_num", untreated);
        content.put("callList", callList);
        return Reply.ok("成功", content);
    }

    /** id, user_id (the one greeted), agree ("2" accept, "3" ignore) → answers one unanswered greeting. */
    private Object updateCall(Params params) {
        String agree = params.get("agree");
        if (!"2".equals(agree) && !"3".equals(agree)) {
            return Reply.error(201, "agree");
        }
        for (Greeting greeting : store.greetings) {
            if (greeting.id == FaXianApi.number(params.get("id")) && greeting.user_id.equals(params.get("user_id"))) {
                if (!"1".equals(greeting.agree)) {
                    return Reply.error(201, "该招呼已处理");
                }
                greeting.agree = agree;
                return Reply.ok("2".equals(agree) ? "已同意" : "已忽略", null);
            }
        }
        return Reply.error(201, "招呼不存在");
    }

    /** user_id, agree ("2" accept, "3" ignore) → answers every unanswered greeting of the user. */
    private Object updateAllCall(Params params) {
        String agree = params.get("agree");
        if (!"2".equals(agree) && !"3".equals(agree)) {
            return Reply.error(201, "agree");
        }
        int n = 0;
        for (Greeting greeting : store.greetings) {
            if (greeting.user_id.equals(params.get("user_id")) && "1".equals(greeting.agree)) {
                greeting.agree = agree;
                n++;
            }
        }
        if (n == 0) {
            return Reply.error(201, "没有待处理的招呼");
        }
        return Reply.ok("2".equals(agree) ? "已全部同意" : "已全部忽略", null);
    }

    /** user_id → the circles (the plaza's own left out), newest first, and whether the user is in each. */
    private Object moreCircleList(Params params) {
        String me = params.get("user_id");
        List<Circle> circles = new ArrayList<>(store.circles);
        circles.removeIf(circle -> circle.id == 1);
        circles.sort(Comparator.comparingInt((Circle circle) -> circle.id).reversed());
        List<Map<String, Object>> content = new ArrayList<>();
        for (Circle circle : circles) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("circle_id", circle.id);
            item.put("circle_img", circle.circle_img);
            item.put("circle_name", circle.circle_name);
            item.put("introduce", circle.introduce);
            item.put("isjoin", circle.user_id.equals(me) || circle.members.contains(me) ? "1" : "0");
            content.add(item);
        }
        return Reply.ok("成功", content);
    }

    /** device_id, pager, user_id → a page of the circles' posts and topics one may see, newest first. */
    private Object ttCircleList(Params params) {
        String me = params.get("user_id");
        FaXianApi feed = new FaXianApi(store);
        List<Map<String, Object>> content = new ArrayList<>();
        for (Post post : FaXianApi.page(feed.visiblePosts(me, null), params.get("pager"))) {
            content.add(feed.row(post, me));
        }
        return Reply.ok("成功", content);
    }

    /**
     * spot_id → the spot: its banner, restaurants, the newest public posts shared at it and reviews (SPOT_SHOWS of
     * each), the review count and the faces of those who shared or reviewed.
     */
    private Object spotDetail(Params params) {
        Spot spot = spot(params.get("spot_id"));
        if (spot == null) {
            return Reply.error(201, "景点不存在");
        }
        List<Post> shared = sharedPosts(spot);
        Set<String> people = new LinkedHashSet<>();
        for (Post post : shared) {
            people.add(post.user_id);
        }
        List<Map<String, Object>> spotCommentList = new ArrayList<>();
        for (int i = spot.remarks.size() - 1; i >= 0; i--) {
            Spot.Remark remark = spot.remarks.get(i);
            people.add(remark.user_id);
            if (spotCommentList.size() < SPOT_SHOWS) {
                User user = store.user(remark.user_id);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("user_id", remark.user_id);
                item.put("head_img", user.head_img);
                item.put("nick_name", user.nick_name);
                item.put("img", remark.img);
                item.put("sys_time", remark.sys_time);
                item.put("title", remark.title);
                item.put("score", remark.score);
                spotCommentList.add(item);
            }
        }
        List<Map<String, Object>> userList = new ArrayList<>();
        for (String user_id : people) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("head_img", store.user(user_id).head_img);
            userList.add(item);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("title", spot.title);
        content.put("address", spot.address);
        content.put("play_duration", spot.play_duration);
        content.put("spot_start_time", spot.spot_start_time);
        content.put("spot_comment_num", spot.remarks.size());
        content.put("admission_ticket", spot.admission_ticket);
        content.put("member_price", spot.member_price);
        content.put("member_time", spot.member_time);
        content.put("latitude", spot.latitude);
        content.put("longitude", spot.longitude);
        content.put("volutionList", spot.volutionList);
        content.put("userList", userList);
        content.put("restrantList", spot.restrantList);
        content.put("dongTaiList", sharedRows(shared.subList(0, Math.min(SPOT_SHOWS, shared.size()))));
        content.put("spotCommentList", spotCommentList);
        return Reply.ok("成功", content);
    }

    /** pager, spot_id → a page of the public posts shared at the spot, newest first. */
    private Object spotDetailMore(Params params) {
        Spot spot = spot(params.get("spot_id"));
        if (spot == null) {
            return Reply.error(201, "景点不存在");
        }
        return Reply.ok("成功", sharedRows(FaXianApi.page(sharedPosts(spot), params.get("pager"))));
    }

    /**
     * query (a city's name or a word; "" while the caller's city is not known) → the spots in that city, or whose
     * name, district, address or tags hold the word (all of them for ""), each with its distance from its city's centre.
     */
    private Object selectSpotListByQuery(Params params) {
        String query = params.get("query").trim();
        List<Map<String, Object>> content = new ArrayList<>();
        for (Spot spot : store.spots) {
            Province.City city = city(spot.city);
            boolean inCity = city != null && !query.isEmpty() && (city.NAME_CITY.contains(query) || query.contains(city.NAME_CITY));
            boolean named = spot.title.contains(query) || spot.area_name.contains(query)
                    || spot.address.contains(query) || spot.hobby.contains(query);
            if (!inCity && !named) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", spot.id);
            item.put("title", spot.title);
            item.put("scenery_img", spot.scenery_img);
            item.put("latitude", spot.latitude);
            item.put("longitude", spot.longitude);
            item.put("hobby", spot.hobby);
            item.put("distance", city == null ? "" : String.format(Locale.ROOT, "%.1fkm",
                    km(spot.latitude, spot.longitude, city.latitude_city, city.longitude_city)));
            item.put("admission_ticket", spot.admission_ticket);
            item.put("member_price", spot.member_price);
            item.put("member_time", spot.member_time);
            item.put("area_name", spot.area_name);
            content.add(item);
        }
        return Reply.ok("成功", content);
    }

    /**
     * device_id, pager, shop_name (a word of the goods' name), prov_id, latitude, longitude → a page of the goods on
     * sale whose shop is in the province (prov_id, else the one the user is in; any province when neither is known),
     * nearest first when the user's place is known, and the province's name. Goods of a shop with no place are left out.
     */
    private Object mallGoodsList(Params params) {
        double lat = decimal(params.get("latitude"));
        double lng = decimal(params.get("longitude"));
        boolean located = !Double.isNaN(lat) && !Double.isNaN(lng);
        Province province = province(params.get("prov_id"));
        if (province == null && located) {
            double nearest = Double.MAX_VALUE;
            for (Province each : store.provinces) {
                for (Province.City city : each.cities) {
                    double d = km(params.get("latitude"), params.get("longitude"), city.latitude_city, city.longitude_city);
                    if (d < nearest) {
                        nearest = d;
                        province = each;
                    }
                }
            }
        }
        List<Goods> goods = new ArrayList<>();
        for (Goods each : store.goods) {
            Province.City city = placeOf(each);
            if ("0".equals(each.shelf_static) && city != null && each.shop_name.contains(params.get("shop_name"))
                    && (province == null || province.cities.contains(city))) {
                goods.add(each);
            }
        }
        if (located) {
            goods.sort(Comparator.comparingDouble((Goods each) -> km(params.get("latitude"), params.get("longitude"),
                    placeOf(each).latitude_city, placeOf(each).longitude_city)));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Goods each : FaXianApi.page(goods, params.get("pager"))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", each.id);
            item.put("shop_name", each.shop_name);
            item.put("shop_img", each.shop_img);
            item.put("city", placeOf(each).NAME_CITY);
            item.put("area", store.shop(each.user_id).area);
            item.put("member_price", each.member_price);
            item.put("shop_price", each.shop_price);
            list.add(item);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("province", province == null ? "" : province.NAME_PROV);
        content.put("list", list);
        return Reply.ok("成功", content);
    }

    /** fff → the provinces. */
    private Object selectProv(Params params) {
        List<Map<String, Object>> content = new ArrayList<>();
        for (Province province : store.provinces) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("CODE_PROV", province.CODE_PROV);
            item.put("NAME_PROV", province.NAME_PROV);
            content.add(item);
        }
        return Reply.ok("成功", content);
    }

    /** CODE_PROV → the province's cities with their centres. */
    private Object selectCityByProv(Params params) {
        Province province = province(params.get("CODE_PROV"));
        if (province == null) {
            return Reply.error(201, "省份不存在");
        }
        return Reply.ok("成功", province.cities);
    }

    private Spot spot(String id) {
        for (Spot spot : store.spots) {
            if (spot.id == FaXianApi.number(id)) {
                return spot;
            }
        }
        return null;
    }

    private Province province(String code) {
        for (Province province : store.provinces) {
            if (province.CODE_PROV.equals(code)) {
                return province;
            }
        }
        return null;
    }

    private Province.City city(String code) {
        for (Province province : store.provinces) {
            for (Province.City city : province.cities) {
                if (city.CODE_CITY.equals(code)) {
                    return city;
                }
            }
        }
        return null;
    }

    /** The city of the goods' shop; null when the seller has no shop or it has no place. */
    private Province.City placeOf(Goods goods) {
        Shop shop = store.shop(goods.user_id);
        return shop == null ? null : city(shop.city);
    }

    /** The public posts (not topics) shared at the spot, newest first. */
    private List<Post> sharedPosts(Spot spot) {
        List<Post> list = new ArrayList<>();
        for (Post post : store.posts) {
            if ("0".equals(post.find_type) && "0".equals(post.is_public) && String.valueOf(spot.id).equals(post.spot_id)) {
                list.add(post);
            }
        }
        list.sort(Comparator.comparingInt((Post post) -> post.content_id).reversed());
        return list;
    }

    /** Posts as the spot's share lists show them: type "0" text, "1" video, "2" pictures. */
    private List<Map<String, Object>> sharedRows(List<Post> posts) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Post post : posts) {
            User author = store.user(post.user_id);
            Circle circle = store.circle(post.circle_id);
            int comments = 0;
            for (Comment comment : store.comments) {
                comments += "1".equals(comment.like_type) && comment.main_id == post.content_id ? 1 : 0;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", post.content_id);
            item.put("type", !post.video_url.isEmpty() ? "1" : !post.multi_graph.isEmpty() ? "2" : "0");
            item.put("title", post.title);
            item.put("img", post.video_url.isEmpty() ? post.multi_graph : post.video_img);
            item.put("address", post.address);
            item.put("circle_id", String.valueOf(post.circle_id));
            item.put("circle_img", circle == null ? "" : circle.circle_img);
            item.put("circle_name", circle == null ? "" : circle.circle_name);
            item.put("head_img", author.head_img);
            item.put("nick_name", author.nick_name);
            item.put("video_url", post.video_url);
            item.put("sys_time", post.sys_time);
            item.put("browse", String.valueOf(post.browse));
            item.put("comment_num", String.valueOf(comments));
            item.put("praise_num", String.valueOf(store.likeCount("1", post.content_id)));
            rows.add(item);
        }
        return rows;
    }

    /** A number sent as text; NaN when it isn't one. */
    private static double decimal(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** The great-circle distance in km between two places given as text. */
    private static double km(String lat1, String lng1, String lat2, String lng2) {
        double p1 = Math.toRadians(decimal(lat1));
        double p2 = Math.toRadians(decimal(lat2));
        double dp = p2 - p1;
        double dl = Math.toRadians(decimal(lng2) - decimal(lng1));
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
