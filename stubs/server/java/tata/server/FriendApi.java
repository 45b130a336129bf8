/* Replacement backend: friends (users who follow each other) and recommended users, phone contacts matched with
 * users, the follows and fans lists, and greetings sent (the greetings inbox is the home's, on Store.greetings). */
package tata.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FriendApi {
    /** How many users friendList2.do recommends. */
    static final int RECOMMEND = 20;

    private final Store store;

    public FriendApi(Store store) {
        this.store = store;
    }

    public void register(TataServer server) {
        server.on("tt/message/friendList2.do", this::friendList2);
        server.on("tt/message/mailList.do", this::mailList);
        server.on("tt/message/followList.do", this::followList);
        server.on("tt/message/fansList.do", this::fansList);
        server.on("tt/message/callUser.do", this::callUser);
    }

    /**
     * follower_id (me) → friendList: my friends; recommendList: the other users, those who follow me first, then
     * those I follow, then the newest, with each_other (0 none, 1 a fan of mine, 2 I follow them).
     */
    private Object friendList2(Params params) {
        String me = params.get("follower_id");
        if (store.user(me) == null) {
            return Reply.error(201, "请先登录");
        }
        List<User> others = new ArrayList<>(store.users);
        others.sort(Comparator.comparingInt((User user) -> Integer.parseInt(user.user_id)).reversed());
        others.sort(Comparator.comparingInt((User user) -> "1|2|0".indexOf(store.eachOther(me, user.user_id))));
        List<Map<String, Object>> recommendList = new ArrayList<>();
        List<Map<String, Object>> friendList = new ArrayList<>();
        for (User user : others) {
            String each_other = store.eachOther(me, user.user_id);
            if ("3".equals(each_other)) {
                friendList.add(row(user, "fans_id", user.user_id));
            } else if (!"4".equals(each_other) && recommendList.size() < RECOMMEND) {
                Map<String, Object> row = row(user, "fans_id", user.user_id);
                row.put("each_other", each_other);
                recommendList.add(row);
            }
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("recommendList", recommendList);
        content.put("friendList", friendList);
        return Reply.ok("成功", content);
    }

    /**
     * follower_id (me), phones ("n1,n2,…"), search_name → the users with those phones (digits compared, a +86
     * prefix dropped) whose name or phone holds search_name, the phone as sent, with each_other (3 friends, 4 me).
     */
    private Object mailList(Params params) {
        String me = params.get("follower_id");
        String search = params.get("search_name");
        if (store.user(me) == null) {
            return Reply.error(201, "请先登录");
        }
        List<Map<String, Object>> content = new ArrayList<>();
        for (String phone : params.get("phones").split(",")) {
            User user = store.userByPhone(phone.replaceAll("\\D", "").replaceFirst("^86(?=\\d{11}$)", ""));
            if (user != null && (user.nick_name.contains(search) || phone.contains(search))) {
                Map<String, Object> row = row(user, "user_id", user.user_id);
                row.put("phone", phone);
                row.put("each_other", store.eachOther(me, user.user_id));
                content.add(row);
            }
        }
        return Reply.ok("成功", content);
    }

    /** follower_id (me) → the users I follow (follower_id), latest first. */
    private Object followList(Params params) {
        String me = params.get("follower_id");
        List<Map<String, Object>> content = new ArrayList<>();
        for (Follow follow : store.follows) {
            if (follow.fans_id.equals(me)) {
                Map<String, Object> row = row(store.user(follow.follower_id), "follower_id", follow.follower_id);
                row.put("fans_id", me);
                content.add(0, row);
            }
        }
        return Reply.ok("成功", content);
    }

    /** follower_id (me) → the users who follow me (fans_id), latest first. */
    private Object fansList(Params params) {
        String me = params.get("follower_id");
        List<Map<String, Object>> content = new ArrayList<>();
        for (Follow follow : store.follows) {
            if (follow.follower_id.equals(me)) {
                Map<String, Object> row = row(store.user(follow.fans_id), "fans_id", follow.fans_id);
                row.put("follower_id", me);
                content.add(0, row);
            }
        }
        return Reply.ok("成功", content);
    }

    /** user_id (me), follower_id (the one greeted), msg_text → a greeting in their inbox; one unanswered at a time. */
    private Object callUser(Params params) {
        String me = params.get("user_id");
        String to = params.get("follower_id");
        if (store.user(me) == null) {
            return Reply.error(201, "请先登录");
        }
        if (store.user(to) == null) {
            return Reply.error(201, "用户不存在");
        }
        if (me.equals(to)) {
            return Reply.error(201, "不能和自己打招呼");
        }
        if (store.greetingWaits(me, to)) {
            return Reply.error(201, "您已经打过招呼了,请等待对方回应");
        }
        Greeting greeting = new Greeting();
        greeting.caller_id = me;
        greeting.user_id = to;
        greeting.msg_text = params.get("msg_text");
        store.addGreeting(greeting);
        return Reply.ok("打招呼成功", null);
    }

    /** A user as the lists show them, their id under this name. */
    private static Map<String, Object> row(User user, String idName, String id) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(idName, id);
        row.put("nick_name", user.nick_name);
        row.put("head_img", user.head_img);
        row.put("level", user.level);
        row.put("sex", user.sex);
        return row;
    }
}
