/* Replacement backend: a circle's page (select_circle_map_info.do) as the Mine tab's "my circles" reads it: with no
 * id, the circles the user made or joined. Circles and their posts are modelled here only as far as that page
 * reads them (Circle, Post); the discover area's circle model takes their place when the two meet. */
package tata.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyCircleApi {

    /** A circle (seed file): its maker (user_id) and the users who joined it. */
    public static class Circle {
        public int id;
        public String circle_name;
        public String circle_img;
        public String introduce;
        public String user_id;
        public List<String> members = new ArrayList<>();
    }

    /** A post in a circle, made by publishing: pictures (multi_graph, comma-separated) or a video. */
    public static class Post {
        public int content_id;
        public int circle_id;
        /** The author. */
        public String follower_id;
        public String title;
        public String multi_graph = "";
        public String video_img = "";
        public String video_url = "";
        public long time = System.currentTimeMillis();
    }

    private final Store store;

    public MyCircleApi(Store store) {
        this.store = store;
    }

    public void register(TataServer server) {
        server.on("tt/tt_circle/select_circle_map_info.do", this::select_circle_map_info);
    }

    /**
     * id (a circle, or "" for the user's own circles), user_id, pager → the circle's header and members (the first
     * of the user's circles: made before joined) and a page of the posts, newest first; 201 when there is none.
     */
    private Object select_circle_map_info(Params params) {
        String user_id = params.get("user_id");
        List<Circle> shown = new ArrayList<>();
        for (Circle c : store.circles) {
            if (params.get("id").isEmpty() ? user_id.equals(c.user_id) : params.get("id").equals(String.valueOf(c.id))) {
                shown.add(c);
            }
        }
        for (Circle c : store.circles) {
            if (params.get("id").isEmpty() && c.members.contains(user_id) && !shown.contains(c)) {
                shown.add(c);
            }
        }
        if (shown.isEmpty()) {
            return Reply.error(201, params.get("id").isEmpty() ? "您还没有圈子" : "圈子不存在");
        }
        Circle first = shown.get(0);
        User maker = store.user(first.user_id);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", first.id);
        info.put("circle_name", first.circle_name);
        info.put("circle_img", first.circle_img);
        info.put("introduce", first.introduce);
        info.put("user_id", first.user_id);
        info.put("nick_name", maker == null ? "" : maker.nick_name);
        info.put("iscreat", user_id.equals(first.user_id) ? "1" : "0");
        info.put("isjoin", user_id.equals(first.user_id) || first.members.contains(user_id) ? "1" : "0");
        List<Map<String, String>> attaction = new ArrayList<>();
        List<String> people = new ArrayList<>();
        people.add(first.user_id);
        people.addAll(first.members);
        for (String id : people) {
            User user = store.user(id);
            if (user != null) {
                Map<String, String> head = new LinkedHashMap<>();
                head.put("head_img", user.head_img);
                attaction.add(head);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        for (int i = store.posts.size() - 1; i >= 0; i--) {
            Post p = store.posts.get(i);
            Circle circle = null;
            for (Circle c : shown) {
                if (c.id == p.circle_id) {
                    circle = c;
                }
            }
            User author = store.user(p.follower_id);
            if (circle != null && author != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("content_id", p.content_id);
                row.put("circle_id", circle.id);
                row.put("circle_name", circle.circle_name);
                row.put("circle_img", circle.circle_img);
                row.put("follower_id", p.follower_id);
                row.put("nick_name", author.nick_name);
                row.put("head_img", author.head_img);
                row.put("title", p.title);
                row.put("multi_graph", p.multi_graph);
                row.put("video_img", p.video_img);
                row.put("video_url", p.video_url);
                row.put("sys_time", format.format(new Date(p.time)));
                // Likes are the discover area's (praise.do): none are kept here.
                row.put("praise", "0");
                rows.add(row);
            }
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("circle_info", info);
        content.put("attaction", attaction);
        content.put("info_list", GoodsApi.page(rows, params.get("pager")));
        return Reply.ok("成功", content);
    }
}
