/* Replacement backend: the self-drive tab's endpoints: trips, road books (drafts and published) with their spots,
   and collects (收藏). A road book's follows, likes and comments (like_type "4") and its deletion (modifyFootprint.do
   type "4") are FollowApi's and FaXianApi's, on the one social model. */
package tata.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ZiJiaApi {
    private final Store store;

    public ZiJiaApi(Store store) {
        this.store = store;
    }

    public void register(TataServer server) {
        server.on("tt/trip/showTripHome.do", this::showTripHome);
        server.on("tt/trip/moreTripBooks.do", this::moreTripBooks);
        server.on("tt/trip/detailTuWen.do", this::detailTuWen);
        server.on("tt/trip/selectTripSpot2.do", this::selectTripSpot2);
        server.on("tt/trip/saveTripBook.do", this::saveTripBook);
        server.on("tt/trip/selectTripBookByType.do", this::selectTripBookByType);
        server.on("tt/service/collect.do", this::collect);
    }

    /** The three newest published road books (the grid's fourth cell opens the rest) and the trips. */
    private Object showTripHome(Params p) {
        List<Map<String, Object>> roadList = new ArrayList<>();
        for (Trip trip : store.trips) {
            User user = store.user(trip.user_id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", trip.id);
            row.put("head_img", user == null ? "" : user.head_img);
            row.put("nick_name", user == null ? "" : user.nick_name);
            row.put("trip_img", trip.trip_img);
            row.put("trip_name", trip.trip_name);
            row.put("summary", trip.summary);
            row.put("trip_time", trip.trip_time);
            row.put("trip_km", trip.trip_km);
            row.put("start_time", trip.start_time);
            row.put("trip_start_name", trip.trip_start_name);
            row.put("trip_end_name", trip.trip_end_name);
            row.put("trip_status", trip.trip_status);
            roadList.add(row);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        List<Map<String, Object>> books = published();
        content.put("bookList", books.subList(0, Math.min(3, books.size())));
        content.put("roadList", roadList);
        return Reply.ok("成功", content);
    }

    /** Every published road book, newest first. */
    private Object moreTripBooks(Params p) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("bookList", published());
        return Reply.ok("成功", content);
    }

    private List<Map<String, Object>> published() {
        List<Map<String, Object>> books = new ArrayList<>();
        for (RoadBook book : newestFirst()) {
            if ("2".equals(book.type)) {
                Map<String, Object> row = card(book);
                row.put("summary", book.summary);
                books.add(row);
            }
        }
        return books;
    }

    /** trip_id → the trip with its days, hotels and restaurants. */
    private Object detailTuWen(Params p) {
        Trip trip = store.trip(FaXianApi.number(p.get("trip_id")));
        return trip == null ? Reply.error(201, "行程不存在") : Reply.ok("成功", trip);
    }

    /** id, user_id (the viewer, may be "") → the road book with its spots and comments; counts a view. */
    private Object selectTripSpot2(Params p) {
        RoadBook book = book(p.get("id"));
        if (book == null) {
            return Reply.error(201, "路书不存在");
        }
        book.browse++;
        String me = p.get("user_id");
        User owner = store.user(book.user_id);
        String main_id = String.valueOf(book.id);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("trip_img", book.trip_img);
        content.put("trip_name", book.trip_name);
        content.put("summary", book.summary);
        content.put("start_time", book.start_time);
        content.put("head_img", owner == null ? "" : owner.head_img);
        content.put("user_name", owner == null ? "" : owner.nick_name);
        content.put("nick_name", owner == null ? "" : owner.nick_name);
        content.put("follower_id", book.user_id);
        content.put("browse", String.valueOf(book.browse));
        content.put("is_follow", followState(me, book.user_id));
        content.put("collect", collected(me, "2", main_id) == null ? "0" : "1");
        content.put("praise", store.like("4", book.id, me) == null ? "0" : "1");
        List<Map<String, Object>> tripSpot = new ArrayList<>();
        for (int i = 0; i < book.spots.size(); i++) {
            RoadBook.Spot spot = book.spots.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("trip_id", book.id);
            row.put("sort_num", String.valueOf(i + 1));
            row.put("title", spot.title);
            row.put("latitude", spot.latitude);
            row.put("longtitute", spot.longtitute);
            row.put("trip_scenic_name", spot.trip_scenic_name);
            row.put("trip_scenic_remark", spot.trip_scenic_remark);
            List<Map<String, String>> images = new ArrayList<>();
            for (RoadBook.Img img : spot.trip_img_list) {
                Map<String, String> image = new LinkedHashMap<>();
                image.put("trip_img_volution", img.trip_detail_img);
                images.add(image);
            }
            row.put("volutionImg", images);
            tripSpot.add(row);
        }
        content.put("tripSpot", tripSpot);
        List<Map<String, Object>> comment_list = new ArrayList<>();
        for (Comment comment : store.comments("4", book.id, 0)) {
            User user = store.user(comment.user_id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("main_id", book.id);
            row.put("user_id", comment.user_id);
            row.put("nick_name", user == null ? "" : user.nick_name);
            row.put("head_img", user == null ? "" : user.head_img);
            row.put("comment", comment.comment);
            row.put("comment_time", comment.comment_time);
            comment_list.add(row);
        }
        content.put("comment_list", comment_list);
        content.put("comment_num", String.valueOf(comment_list.size()));
        return Reply.ok("成功", content);
    }

    /** user_id, id ("" for a new book), trip_img, trip_name, summary, type (1 draft, 2 publish), data (the spots). */
    private Object saveTripBook(Params p) {
        String user_id = p.get("user_id");
        if (store.user(user_id) == null) {
            return Reply.error(201, "请先登录");
        }
        if (p.get("trip_name").isEmpty()) {
            return Reply.error(201, "请填写标题");
        }
        RoadBook book;
        if (p.get("id").isEmpty()) {
            book = new RoadBook();
            for (RoadBook other : store.roadBooks) {
                book.id = Math.max(book.id, other.id);
            }
            book.id++;
            book.user_id = user_id;
            book.start_time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            store.roadBooks.add(book);
        } else {
            book = book(p.get("id"));
            if (book == null || !book.user_id.equals(user_id)) {
                return Reply.error(201, "路书不存在");
            }
        }
        book.trip_img = p.get("trip_img");
        book.trip_name = p.get("trip_name");
        book.summary = p.get("summary");
        book.type = p.get("type");
        List<RoadBook.Spot> spots = new Gson().fromJson(p.get("data"), new TypeToken<List<RoadBook.Spot>>() {
        }.getType());
        book.spots = spots == null ? new ArrayList<RoadBook.Spot>() : spots;
        return Reply.ok("保存成功", null);
    }

    /** user_id, type (1 drafts, 2 published) → that user's books, newest first. */
    private Object selectTripBookByType(Params p) {
        List<Map<String, Object>> books = new ArrayList<>();
        for (RoadBook book : newestFirst()) {
            if (book.user_id.equals(p.get("user_id")) && book.type.equals(p.get("type"))) {
                books.add(card(book));
            }
        }
        return Reply.ok("成功", books);
    }

    /** user_id, type, refer_id, is_del: "0" keeps the thing, "1" lets it go. */
    private Object collect(Params p) {
        String user_id = p.get("user_id");
        if (store.user(user_id) == null) {
            return Reply.error(201, "请先登录");
        }
        Favorite collect = collected(user_id, p.get("type"), p.get("refer_id"));
        if ("1".equals(p.get("is_del"))) {
            store.favorites.remove(collect);
            return Reply.ok("取消收藏", null);
        }
        if (collect == null) {
            collect = new Favorite();
            collect.user_id = user_id;
            collect.type = p.get("type");
            collect.refer_id = p.get("refer_id");
            store.favorites.add(collect);
        }
        return Reply.ok("收藏成功", null);
    }

    /** "0" the viewer's own, "1" neither follows, "2" the owner follows the viewer, "3" the viewer the owner, "4" both. */
    private String followState(String me, String owner) {
        if (me.equals(owner)) {
            return "0";
        }
        boolean mine = store.follows(me, owner);
        boolean theirs = store.follows(owner, me);
        return mine && theirs ? "4" : mine ? "3" : theirs ? "2" : "1";
    }

    private Favorite collected(String user_id, String type, String refer_id) {
        for (Favorite collect : store.favorites) {
            if (collect.user_id.equals(user_id) && collect.type.equals(type) && collect.refer_id.equals(refer_id)) {
                return collect;
            }
        }
        return null;
    }

    private RoadBook book(String id) {
        try {
            return store.roadBook(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private List<RoadBook> newestFirst() {
        List<RoadBook> books = new ArrayList<>(store.roadBooks);
        books.sort((a, b) -> b.id - a.id);
        return books;
    }

    private static Map<String, Object> card(RoadBook book) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", book.id);
        row.put("trip_img", book.trip_img);
        row.put("trip_name", book.trip_name);
        return row;
    }
}
