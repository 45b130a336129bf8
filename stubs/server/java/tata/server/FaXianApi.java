/* Replacement backend: the discover tab's endpoints (friends feed, plaza, circles, post detail, topics) and the
 * likes, comments and deletions of posts, videos and road books. */
package tata.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FaXianApi {
    static final int PAGE = 10;

    private final Store store;

    public FaXianApi(Store store) {
        this.store = store;
    }

    public void register(TataServer server) {
        server.on("tt/tt_circle/circleOfFriends.do", this::circleOfFriends);
        server.on("tt/tt_circle/select_tt_circle_list.do", this::circleList);
        server.on("tt/tt_circle/select_circle_map_info.do", this::circleInfo);
        server.on("tt/tt_circle/join_circle.do", this::joinCircle);
        server.on("tt/tt_circle/show_circle_map_info.do", this::postDetail);
        server.on("tt/tt_circle/countforwardtype.do", this::countForwardType);
        server.on("tt/tt_circle/selectCircleHotTopicList.do", this::topicList);
        server.on("tt/tt_circle/selectCircleContentMap.do", this::topicDetail);
        server.on("tt/tt_circle/answerQuestion.do", this::answerQuestion);
        server.on("tt/service/praise.do", this::praise);
        server.on("tt/service/comment.do", this::comment);
        server.on("tt/service/detalisDetailComment.do", this::commentList);
        server.on("tt/userInfo/modifyFootprint.do", this::modifyFootprint);
        server.on("tt/tt_circle/intocircledynamic.do", this::intoCircleDynamic);
    }

    /** The page (pager, from 1; "" is 1) of a list, PAGE items a page. */
    static <T> List<T> page(List<T> list, String pager) {
        int p = Math.max(1, number(pager));
        int from = Math.min(list.size(), (p - 1) * PAGE);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE)));
    }

    /** device_id, pager, user_id → the posts and topics of the user and of those the user follows, newest first. */
    private Object circleOfFriends(Params params) {
        String me = params.get("user_id");
        List<Post> friends = visiblePosts(me, null);
        friends.removeIf(post -> !post.user_id.equals(me) && !store.follows(me, post.user_id));
        List<Map<String, Object>> content = new ArrayList<>();
        for (Post post : page(friends, params.get("pager"))) {
            content.add(row(post, me));
        }
        return Reply.ok("成功", content);
    }

    /** device_id, pager, user_id → the hot circles and the plaza: every post one may see, newest first. */
    private Object circleList(Params params) {
        String me = params.get("user_id");
        List<Circle> hot = new ArrayList<>(store.circles);
        hot.removeIf(circle -> circle.id == 1);
        hot.sort(Comparator.comparingInt((Circle circle) -> circle.members.size()).reversed());
        List<Map<String, Object>> hotlist = new ArrayList<>();
        for (Circle circle : hot.subList(0, Math.min(PAGE, hot.size()))) {
            User owner = store.user(circle.user_id);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("circle_id", circle.id);
            item.put("circle_name", circle.circle_name);
            item.put("circle_img", circle.circle_img);
            item.put("nick_name", owner.nick_name);
            item.put("head_img", owner.head_img);
            item.put("introduce", circle.introduce);
            hotlist.add(item);
        }
        List<Map<String, Object>> circlelist = new ArrayList<>();
        for (Post post : page(visiblePosts(me, "0"), params.get("pager"))) {
            Map<String, Object> item = row(post, me);
            item.put("attention", post.user_id.equals(me) || store.follows(me, post.user_id) ? "1" : "0");
            circlelist.add(item);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("hotlist", hotlist);
        content.put("circlelist", circlelist);
        return Reply.ok("成功", content);
    }

    /**
     * device_id, pager, id (circle), user_id → the circle, its members and a page of its posts. With no id (the Mine
     * tab's "my circles"): the user's circles (not the plaza's), the first made, else the first joined, as the
     * circle, and a page of the posts of all of them.
     */
    private Object circleInfo(Params params) {
        String me = params.get("user_id");
        List<Circle> shown = new ArrayList<>();
        if (params.get("id").isEmpty()) {
            for (Circle mine : store.circles) {
                if (mine.id != 1 && mine.user_id.equals(me)) {
                    shown.add(mine);
                }
            }
            for (Circle joined : store.circles) {
                if (joined.id != 1 && joined.members.contains(me) && !shown.contains(joined)) {
                    shown.add(joined);
                }
            }
            if (shown.isEmpty()) {
                return Reply.error(201, "您还没有圈子");
            }
        } else if (store.circle(number(params.get("id"))) != null) {
            shown.add(store.circle(number(params.get("id"))));
        } else {
            return Reply.error(201, "圈子不存在");
        }
        Circle circle = shown.get(0);
        User owner = store.user(circle.user_id);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", circle.id);
        info.put("circle_name", circle.circle_name);
        info.put("circle_img", circle.circle_img);
        info.put("introduce", circle.introduce);
        info.put("user_id", circle.user_id);
        info.put("nick_name", owner.nick_name);
        info.put("iscreat", circle.user_id.equals(me) ? "1" : "0");
        info.put("isjoin", circle.user_id.equals(me) || circle.members.contains(me) ? "1" : "0");
        List<Map<String, Object>> attaction = new ArrayList<>();
        for (String member : circle.members) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("head_img", store.user(member).head_img);
            attaction.add(item);
        }
        List<Post> inCircle = visiblePosts(me, "0");
        inCircle.removeIf(post -> !shown.contains(store.circle(post.circle_id)));
        List<Map<String, Object>> info_list = new ArrayList<>();
        for (Post post : page(inCircle, params.get("pager"))) {
            Map<String, Object> item = row(post, me);
            item.put("introduce", store.circle(post.circle_id).introduce);
            info_list.add(item);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("circle_info", info);
        content.put("attaction", attaction);
        content.put("info_list", info_list);
        return Reply.ok("成功", content);
    }

    /** device_id, circle_id, user_id → the user becomes a member. */
    private Object joinCircle(Params params) {
        String me = params.get("user_id");
        Circle circle = store.circle(number(params.get("circle_id")));
        if (store.user(me) == null) {
            return Reply.error(201, "请先登录");
        }
        if (circle == null) {
            return Reply.error(201, "圈子不存在");
        }
        if (circle.members.contains(me)) {
            return Reply.error(201, "您已加入该圈子");
        }
        circle.members.add(me);
        return Reply.ok("加入成功", null);
    }

    /** device_id, pager, content_id, user_id → a post with a page of its comments (newest first); page 1 is a read. */
    private Object postDetail(Params params) {
        String me = params.get("user_id");
        Post post = store.post(number(params.get("content_id")));
        if (post == null || !store.visible(post.is_public, post.user_id, me)) {
            return Reply.error(201, "该条动态已删除");
        }
        if (params.get("pager").isEmpty() || "1".equals(params.get("pager"))) {
            post.browse++;
        }
        User author = store.user(post.user_id);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("content_id", String.valueOf(post.content_id));
        content.put("title", post.title);
        content.put("infomation", post.infomation);
        content.put("nick_name", author.nick_name);
        content.put("head_img", author.head_img);
        content.put("follower_id", post.user_id);
        content.put("sys_time", post.sys_time);
        content.put("address", post.address);
        content.put("browse", String.valueOf(post.browse));
        content.put("is_public", post.is_public);
        content.put("multi_graph", post.multi_graph);
        content.put("video_url", post.video_url);
        content.put("video_img", post.video_img);
        String praise = store.like("1", post.content_id, me) == null ? "0" : "1";
        content.put("praise", praise);
        content.put("if_praise", praise);
        content.put("praise_num", String.valueOf(store.likeCount("1", post.content_id)));
        List<Comment> newest = store.comments("1", post.content_id, 0);
        Collections.reverse(newest);
        List<Map<String, Object>> comment_list = new ArrayList<>();
        for (Comment comment : page(newest, params.get("pager"))) {
            User user = store.user(comment.user_id);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("user_id", comment.user_id);
            item.put("nick_name", user.nick_name);
            item.put("head_img", user.head_img);
            item.put("comment", comment.comment);
            item.put("comment_time", comment.comment_time);
            comment_list.add(item);
        }
        content.put("comment_list", comment_list);
        return Reply.ok("成功", content);
    }

    /** content_id → 1 while the post is there, 0 once it is deleted. */
    private Object countForwardType(Params params) {
        return Reply.ok("成功", store.post(number(params.get("content_id"))) == null ? 0 : 1);
    }

    /** device_id, pager, user_id → the most read topics and a page of all topics, newest first. */
    private Object topicList(Params params) {
        List<Post> topics = visiblePosts(params.get("user_id"), "1");
        List<Post> hot = new ArrayList<>(topics);
        hot.sort(Comparator.comparingInt((Post post) -> post.browse).reversed());
        List<Map<String, Object>> hot_list = new ArrayList<>();
        for (Post post : hot.subList(0, Math.min(PAGE, hot.size()))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("content_id", post.content_id);
            item.put("title", post.title);
            hot_list.add(item);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Post post : page(topics, params.get("pager"))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("content_id", post.content_id);
            item.put("title", post.title);
            item.put("infomation", post.infomation);
            item.put("multi_graph", post.multi_graph);
            item.put("video_url", post.video_url);
            item.put("video_img", post.video_img);
            item.put("join_people", String.valueOf(joinPeople(post)));
            item.put("browse", String.valueOf(post.browse));
            list.add(item);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("hot_list", hot_list);
        content.put("list", list);
        return Reply.ok("成功", content);
    }

    /** device_id, pager, content_id, user_id → a topic and a page of its answers (its comments, newest first). */
    private Object topicDetail(Params params) {
        Post topic = store.post(number(params.get("content_id")));
        if (topic == null || !store.visible(topic.is_public, topic.user_id, params.get("user_id"))) {
            return Reply.error(201, "该话题已删除");
        }
        if (params.get("pager").isEmpty() || "1".equals(params.get("pager"))) {
            topic.browse++;
        }
        User author = store.user(topic.user_id);
        Map<String, Object> infoHead = new LinkedHashMap<>();
        infoHead.put("content_id", topic.content_id);
        infoHead.put("user_id", topic.user_id);
        infoHead.put("head_img", author.head_img);
        infoHead.put("nick_name", author.nick_name);
        infoHead.put("title", topic.title);
        infoHead.put("infomation", topic.infomation);
        infoHead.put("video_url", topic.video_url);
        infoHead.put("video_img", topic.video_img);
        infoHead.put("multi_graph", topic.multi_graph);
        infoHead.put("address", topic.address);
        infoHead.put("browse", String.valueOf(topic.browse));
        infoHead.put("join_people", String.valueOf(joinPeople(topic)));
        infoHead.put("sys_time", topic.sys_time);
        List<Comment> newest = store.comments("1", topic.content_id, 0);
        Collections.reverse(newest);
        List<Map<String, Object>> infoList = new ArrayList<>();
        for (Comment comment : page(newest, params.get("pager"))) {
            User user = store.user(comment.user_id);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("user_id", comment.user_id);
            item.put("head_img", user.head_img);
            item.put("nick_name", user.nick_name);
            item.put("infomation", comment.comment);
            item.put("sys_time", comment.comment_time);
            item.put("multi_graph", "");
            infoList.add(item);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("infoHead", infoHead);
        content.put("infoList", infoList);
        return Reply.ok("成功", content);
    }

    /** device_id, user_id, circle_id (the topic), infomation → an answer: a first-level comment on the topic. */
    private Object answerQuestion(Params params) {
        Post topic = store.post(number(params.get("circle_id")));
        if (store.user(params.get("user_id")) == null) {
            return Reply.error(201, "请先登录");
        }
        if (params.get("infomation").trim().isEmpty()) {
            return Reply.error(201, "回答内容不能为空");
        }
        if (topic == null || !"1".equals(topic.find_type)) {
            return Reply.error(201, "该话题已删除");
        }
        Comment answer = new Comment();
        answer.like_type = "1";
        answer.main_id = topic.content_id;
        answer.user_id = params.get("user_id");
        answer.comment = params.get("infomation");
        store.addComment(answer);
        return Reply.ok("回答成功", null);
    }

    /** device_id, like_type ("1" post, "3" video, "4" road book), main_id, user_id → likes it, or takes the like back. */
    private Object praise(Params params) {
        String me = params.get("user_id");
        String like_type = params.get("like_type");
        int main_id = number(params.get("main_id"));
        if (store.user(me) == null) {
            return Reply.error(201, "请先登录");
        }
        if (!exists(like_type, main_id)) {
            return Reply.error(201, "内容不存在");
        }
        Like like = store.like(like_type, main_id, me);
        if (like != null) {
            store.likes.remove(like);
            return Reply.ok("取消点赞", null);
        }
        like = new Like();
        like.like_type = like_type;
        like.main_id = main_id;
        like.user_id = me;
        store.likes.add(like);
        return Reply.ok("点赞成功", null);
    }

    /**
     * user_id, device_id, like_type, comment, main_id; a reply also first_id (the first-level comment),
     * reply_user_id_b and, when it answers a second-level one, second_id (second_comment_id) → a new comment.
     */
    private Object comment(Params params) {
        String me = params.get("user_id");
        String like_type = params.get("like_type");
        int main_id = number(params.get("main_id"));
        if (store.user(me) == null) {
            return Reply.error(201, "请先登录");
        }
        if (params.get("comment").trim().isEmpty()) {
            return Reply.error(201, "评论内容不能为空");
        }
        if (!exists(like_type, main_id)) {
            return Reply.error(201, "内容不存在");
        }
        Comment comment = new Comment();
        comment.like_type = like_type;
        comment.main_id = main_id;
        comment.user_id = me;
        comment.comment = params.get("comment");
        comment.reply_user_id = "";
        if (!params.get("first_id").isEmpty()) {
            comment.first_id = number(params.get("first_id"));
            if (store.comments(like_type, main_id, 0).stream().noneMatch(first -> first.id == comment.first_id)) {
                return Reply.error(201, "评论不存在");
            }
            String second = params.get("second_id") + params.get("second_comment_id");
            if (!second.isEmpty() && store.user(params.get("reply_user_id_b")) != null) {
                comment.reply_user_id = params.get("reply_user_id_b");
            }
        }
        store.addComment(comment);
        return Reply.ok("评论成功", null);
    }

    /** id (post or video), user_id, like_type → its first-level comments, oldest first, each with its replies. */
    private Object commentList(Params params) {
        String like_type = params.get("like_type");
        int main_id = number(params.get("id"));
        if (!exists(like_type, main_id)) {
            return Reply.error(201, "内容不存在");
        }
        List<Map<String, Object>> content = new ArrayList<>();
        for (Comment first : store.comments(like_type, main_id, 0)) {
            User user = store.user(first.user_id);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", first.id);
            item.put("user_id", first.user_id);
            item.put("nick_name", user.nick_name);
            item.put("head_img", user.head_img);
            item.put("comment_time", first.comment_time);
            item.put("comment_name", first.comment);
            List<Map<String, Object>> second_comment = new ArrayList<>();
            for (Comment reply : store.comments(like_type, main_id, first.id)) {
                User replier = store.user(reply.user_id);
                User answered = store.user(reply.reply_user_id);
                Map<String, Object> second = new LinkedHashMap<>();
                second.put("second_comment_id", reply.id);
                second.put("first_id", first.id);
                second.put("user_id", reply.user_id);
                second.put("nick_name", replier.nick_name);
                second.put("nick_name_B", answered == null ? "" : answered.nick_name);
                second.put("head_img", replier.head_img);
                second.put("comment_time", reply.comment_time);
                second.put("comment", reply.comment);
                second_comment.add(second);
            }
            item.put("second_comment", second_comment);
            content.add(item);
        }
        return Reply.ok("成功", content);
    }

    /**
     * id, like_type, type, is_public, user_id. like_type "1" deletes, like_type "2" sets who may see (is_public) one's
     * own post or topic (type "0" text, "1" video, "2" pictures), video (type "3"), road book (type "4") or trip
     * (type "5").
     */
    private Object modifyFootprint(Params params) {
        String me = params.get("user_id");
        int id = number(params.get("id"));
        boolean delete = "1".equals(params.get("like_type"));
        String is_public = params.get("is_public");
        String verb = delete ? "删除" : "修改";
        if (!delete && !"2".equals(params.get("like_type"))) {
            return Reply.error(201, "不支持的操作");
        }
        if ("4".equals(params.get("type"))) {
            RoadBook book = store.roadBook(id);
            if (book == null || !book.user_id.equals(me)) {
                return Reply.error(201, "路书不存在");
            }
            if (delete) {
                store.removeRoadBook(book);
            } else {
                book.is_public = is_public;
            }
        } else if ("5".equals(params.get("type"))) {
            Trip trip = store.trip(id);
            if (trip == null || !trip.user_id.equals(me)) {
                return Reply.error(201, "行程不存在");
            }
            if (delete) {
                store.removeTrip(trip);
            } else {
                trip.is_public = is_public;
            }
        } else if ("3".equals(params.get("type"))) {
            Video video = store.video(id);
            if (video == null || !video.user_id.equals(me)) {
                return Reply.error(201, "只能" + verb + "自己的视频");
            }
            if (delete) {
                store.removeVideo(video);
            } else {
                video.is_public = is_public;
            }
        } else {
            Post post = store.post(id);
            if (post == null || !post.user_id.equals(me)) {
                return Reply.error(201, "只能" + verb + "自己的动态");
            }
            if (delete) {
                store.removePost(post);
            } else {
                post.is_public = is_public;
            }
        }
        return Reply.ok(verb + "成功", null);
    }

    /**
     * circle_id, title, infomation, user_id, address, find_type ("0" a post, "1" a topic), longitude, latitude,
     * is_public, spot_id, anniversary, and the pictures (multi_graph) or the video (video_url, video_img) → a new
     * post or topic in the circle. Outside the plaza's circle (1) only a member may post.
     */
    private Object intoCircleDynamic(Params params) {
        String me = params.get("user_id");
        Circle circle = store.circle(number(params.get("circle_id")));
        if (store.user(me) == null) {
            return Reply.error(201, "请先登录");
        }
        if (circle == null) {
            return Reply.error(201, "圈子不存在");
        }
        if (circle.id != 1 && !circle.user_id.equals(me) && !circle.members.contains(me)) {
            return Reply.error(201, "请先加入圈子");
        }
        if (!"0".equals(params.get("find_type")) && !"1".equals(params.get("find_type"))) {
            return Reply.error(201, "发布类型不正确");
        }
        Post post = new Post();
        post.circle_id = circle.id;
        post.find_type = params.get("find_type");
        post.user_id = me;
        post.title = params.get("title");
        post.infomation = params.get("infomation");
        post.multi_graph = params.get("multi_graph");
        post.video_url = params.get("video_url");
        post.video_img = params.get("video_img");
        post.address = params.get("address");
        post.is_public = params.get("is_public").isEmpty() ? "0" : params.get("is_public");
        post.longitude = params.get("longitude");
        post.latitude = params.get("latitude");
        post.spot_id = params.get("spot_id");
        post.anniversary = params.get("anniversary");
        store.addPost(post);
        return Reply.ok("发布成功", null);
    }

    /** The posts (find_type "0"), topics ("1") or both (null) the viewer may see, newest first. */
    List<Post> visiblePosts(String viewer, String find_type) {
        List<Post> list = new ArrayList<>();
        for (Post post : store.posts) {
            if ((find_type == null || find_type.equals(post.find_type)) && store.visible(post.is_public, post.user_id, viewer)) {
                list.add(post);
            }
        }
        list.sort(Comparator.comparingInt((Post post) -> post.content_id).reversed());
        return list;
    }

    /** A post as the feeds show it (DongTaiListBean, GuangChangListBean, QuanXiangQingBean rows). */
    Map<String, Object> row(Post post, String viewer) {
        User author = store.user(post.user_id);
        Circle circle = store.circle(post.circle_id);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("content_id", post.content_id);
        item.put("circle_id", post.circle_id);
        item.put("find_type", post.find_type);
        item.put("circle_img", circle == null ? "" : circle.circle_img);
        item.put("circle_name", circle == null ? "" : circle.circle_name);
        item.put("follower_id", post.user_id);
        item.put("head_img", author.head_img);
        item.put("nick_name", author.nick_name);
        item.put("title", post.title);
        item.put("infomation", post.infomation);
        item.put("sys_time", post.sys_time);
        item.put("praise", store.like("1", post.content_id, viewer) == null ? "0" : "1");
        item.put("video_img", post.video_img);
        item.put("video_url", post.video_url);
        item.put("multi_graph", post.multi_graph);
        item.put("is_public", post.is_public);
        item.put("address", post.address);
        // Forwards are not kept: a post is always its own.
        for (String key : new String[]{"forward_type", "forward_title", "forward_head_img", "forward_nick_name",
                "forward_info_id", "forward_user_id"}) {
            item.put(key, "");
        }
        return item;
    }

    private int joinPeople(Post topic) {
        Set<String> people = new HashSet<>();
        for (Comment comment : store.comments("1", topic.content_id, 0)) {
            people.add(comment.user_id);
        }
        return people.size();
    }

    private boolean exists(String like_type, int main_id) {
        return "1".equals(like_type) ? store.post(main_id) != null
                : "3".equals(like_type) ? store.video(main_id) != null
                : "4".equals(like_type) && store.roadBook(main_id) != null;
    }

    /** A number sent as text; 0 when it isn't one. */
    static int number(String text) {
        return GoodsApi.parseInt(text, 0);
    }
}
