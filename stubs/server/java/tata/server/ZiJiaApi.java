/* Replacement backend: the self-drive tab's endpoints: trips, road books (drafts and published) with their spots,
   and the follows, likes, comments and collects the road-book screen makes. */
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
        server.on("tt/userInfo/modifyFootprint.do", this::modifyFootprint);
        server.on("tt/message/followUser.do", this::followUser);
        server.on("tt/message/cancleFollowUser.do", this::cancleFollowUser);
        server.on("tt/message/eachOtherFollow.do", this::eachOtherFollow);
        server.on("tt/service/collect.do", this::collect);
        server.on("tt/service/praise.do", this::praise);
        server.on("tt/service/comment.do", this::comment);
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
        for (Trip trip : store.trips) {
            if (String.valueOf(trip.id).equals(p.get("trip_id"))) {
                return Reply.ok("成功", trip);
            }
        }
        return Reply.error(201, "行程不存在");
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
        content.put("praise", praised(me, "4", main_id) == null ? "0" : "1");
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
        for (Social.Comment comment : store.comments) {
            if ("4".equals(comment.like_type) && main_id.equals(comment.main_id)) {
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

    /** id, type, user_id: the owner takes a thing out; here type 4, a road book (the other types are other areas'). */
    private Object modifyFootprint(Params p) {
        if (!"4".equals(p.get("type"))) {
            return Reply.error(201, "不支持的类型");
        }
        RoadBook book = book(p.get("id"));
        if (book == null || !book.user_id.equals(p.get("user_id"))) {
            return Reply.error(201, "路书不存在");
        }
        store.roadBooks.remove(book);
        return Reply.ok("删除成功", null);
    }

    /** fans_id starts following follower_id. */
    private Object followUser(Params p) {
        return follow(p.get("follower_id"), p.get("fans_id"), "关注成功");
    }

    /** follower_id follows back fans_id, who follows them. */
    private Object eachOtherFollow(Params p) {
        return follow(p.get("fans_id"), p.get("follower_id"), "回关成功");
    }

    private Object follow(String followed, String fan, String msg) {
        if (store.user(followed) == null || store.user(fan) == null || followed.equals(fan)) {
            return Reply.error(201, "关注失败");
        }
        if (follows(followed, fan) == null) {
            Social.Follow follow = new Social.Follow();
            follow.follower_id = followed;
            follow.fans_id = fan;
            store.follows.add(follow);
        }
        return Reply.ok(msg, null);
    }

    /** fans_id stops following follower_id. */
    private Object cancleFollowUser(Params p) {
        Social.Follow follow = follows(p.get("follower_id"), p.get("fans_id"));
        if (follow == null) {
            return Reply.error(201, "还没有关注");
        }
        store.follows.remove(follow);
        return Reply.ok("取消关注成功", null);
    }

    /** user_id, type, refer_id, is_del: "0" keeps the thing, "1" lets it go. */
    private Object collect(Params p) {
        String user_id = p.get("user_id");
        if (store.user(user_id) == null) {
            return Reply.error(201, "请先登录");
        }
        Social.Collect collect = collected(user_id, p.get("type"), p.get("refer_id"));
        if ("1".equals(p.get("is_del"))) {
            store.collects.remove(collect);
            return Reply.ok("取消收藏", null);
        }
        if (collect == null) {
            collect = new Social.Collect();
            collect.user_id = user_id;
            collect.type = p.get("type");
            collect.refer_id = p.get("refer_id");
            store.collects.add(collect);
        }
        return Reply.ok("收藏成功", null);
    }

    /** user_id, like_type, main_id: a like, or its undoing when the user liked it already. */
    private Object praise(Params p) {
        String user_id = p.get("user_id");
        if (store.user(user_id) == null) {
            return Reply.error(201, "请先登录");
        }
        Social.Praise praise = praised(user_id, p.get("like_type"), p.get("main_id"));
        if (praise != null) {
            store.praises.remove(praise);
            return Reply.ok("取消点赞", null);
        }
        praise = new Social.Praise();
        praise.user_id = user_id;
        praise.like_type = p.get("like_type");
        praise.main_id = p.get("main_id");
        store.praises.add(praise);
        return Reply.ok("点赞成功", null);
    }

    /** user_id, like_type, main_id, comment. */
    private Object comment(Params p) {
        if (store.user(p.get("user_id")) == null) {
            return Reply.error(201, "请先登录");
        }
        if (p.get("comment").trim().isEmpty()) {
            return Reply.error(201, "请输入评论内容");
        }
        Social.Comment comment = new Social.Comment();
        comment.user_id = p.get("user_id");
        comment.like_type = p.get("like_type");
        comment.main_id = p.get("main_id");
        comment.comment = p.get("comment");
        comment.comment_time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        store.comments.add(comment);
        return Reply.ok("评论成功", null);
    }

    /** "0" the viewer's own, "1" neither follows, "2" the owner follows the viewer, "3" the viewer the owner, "4" both. */
    private String followState(String me, String owner) {
        if (me.equals(owner)) {
            return "0";
        }
        boolean mine = follows(owner, me) != null;
        boolean theirs = follows(me, owner) != null;
        return mine && theirs ? "4" : mine ? "3" : theirs ? "2" : "1";
    }

    private Social.Follow follows(String followed, String fan) {
        for (Social.Follow follow : store.follows) {
            if (follow.follower_id.equals(followed) && follow.fans_id.equals(fan)) {
                return follow;
            }
        }
        return null;
    }

    private Social.Collect collected(String user_id, String type, String refer_id) {
        for (Social.Collect collect : store.collects) {
            if (collect.user_id.equals(user_id) && collect.type.equals(type) && collect.refer_id.equals(refer_id)) {
                return collect;
            }
        }
        return null;
    }

    private Social.Praise praised(String user_id, String like_type, String main_id) {
        for (Social.Praise praise : store.praises) {
            if (praise.user_id.equals(user_id) && praise.like_type.equals(like_type) && praise.main_id.equals(main_id)) {
                return praise;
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
