/* Replacement backend: follows (follow, follow back, unfollow) and a member's profile with their posts. */
package tata.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FollowApi {
    private final Store store;

    public FollowApi(Store store) {
        this.store = store;
    }

    public void register(TataServer server) {
        server.on("tt/message/followUser.do", this::followUser);
        server.on("tt/message/eachOtherFollow.do", this::eachOtherFollow);
        server.on("tt/message/cancleFollowUser.do", this::cancleFollowUser);
        server.on("tt/userInfo/getAnotherUserInfo.do", this::getAnotherUserInfo);
    }

    /** follower_id (the one followed), fans_id (me) → fans_id follows follower_id. */
    private Object followUser(Params params) {
        return follow(params.get("fans_id"), params.get("follower_id"));
    }

    /** follower_id (me), fans_id (a fan of mine) → I follow my fan back. */
    private Object eachOtherFollow(Params params) {
        return follow(params.get("follower_id"), params.get("fans_id"));
    }

    /** follower_id (the one followed), fans_id (me) → the follow ends. */
    private Object cancleFollowUser(Params params) {
        String fans_id = params.get("fans_id");
        String follower_id = params.get("follower_id");
        if (!store.follows(fans_id, follower_id)) {
            return Reply.error(201, "您还没有关注TA");
        }
        store.follows.removeIf(follow -> follow.fans_id.equals(fans_id) && follow.follower_id.equals(follower_id));
        return Reply.ok("取消关注成功", null);
    }

    private Object follow(String fan, String followed) {
        if (store.user(fan) == null) {
            return Reply.error(201, "请先登录");
        }
        if (store.user(followed) == null) {
            return Reply.error(201, "用户不存在");
        }
        if (fan.equals(followed)) {
            return Reply.error(201, "不能关注自己");
        }
        if (store.follows(fan, followed)) {
            return Reply.error(201, "您已关注TA");
        }
        Follow follow = new Follow();
        follow.fans_id = fan;
        follow.follower_id = followed;
        store.follows.add(follow);
        return Reply.ok("关注成功", null);
    }

    /**
     * follower_id (the profile), fans_id (me, required: else msg "fans_id"), pager → the profile, how we follow
     * each other (each_other: 0 none, 1 a fan of mine, 2 I follow them, 3 both, 4 myself), call "2" while my
     * greeting to them waits (else "0"), and their posts and videos I may see, newest first.
     */
    private Object getAnotherUserInfo(Params params) {
        String me = params.get("fans_id");
        User user = store.user(params.get("follower_id"));
        if (store.user(me) == null) {
            return Reply.error(201, "fans_id");
        }
        if (user == null) {
            return Reply.error(201, "用户不存在");
        }
        boolean iFollow = store.follows(me, user.user_id);
        boolean theyFollow = store.follows(user.user_id, me);
        int attention_num = 0;
        int fans_num = 0;
        for (Follow follow : store.follows) {
            attention_num += follow.fans_id.equals(user.user_id) ? 1 : 0;
            fans_num += follow.follower_id.equals(user.user_id) ? 1 : 0;
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("nick_name", user.nick_name);
        content.put("user_name", user.nick_name);
        content.put("head_img", user.head_img);
        content.put("age", user.age);
        content.put("sex", user.sex);
        content.put("school", user.school);
        content.put("introduce", user.introduce);
        content.put("area_name", user.area_name);
        content.put("level", user.level);
        content.put("tt_number", user.tt_number);
        content.put("labels", "");
        content.put("call", store.greetingWaits(me, user.user_id) ? "2" : "0");
        content.put("each_other", me.equals(user.user_id) ? "4" : iFollow && theyFollow ? "3" : iFollow ? "2" : theyFollow ? "1" : "0");
        content.put("attention_num", attention_num);
        content.put("fans_num", fans_num);
        content.put("list_data", FaXianApi.page(listData(user.user_id, me), params.get("pager")));
        return Reply.ok("成功", content);
    }

    /** The member's posts (type "0" text, "1" video, "2" pictures) and videos (type "3") I may see, newest first. */
    private List<Map<String, Object>> listData(String user_id, String me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Post post : store.posts) {
            if (post.user_id.equals(user_id) && "0".equals(post.find_type) && store.visible(post.is_public, user_id, me)) {
                Circle circle = store.circle(post.circle_id);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", post.content_id);
                item.put("type", !post.video_url.isEmpty() ? "1" : !post.multi_graph.isEmpty() ? "2" : "0");
                item.put("title", post.title);
                item.put("img", post.video_url.isEmpty() ? post.multi_graph : post.video_img);
                item.put("video_url", post.video_url);
                item.put("address", post.address);
                item.put("circle_id", String.valueOf(post.circle_id));
                item.put("circle_name", circle == null ? "" : circle.circle_name);
                item.put("circle_img", circle == null ? "" : circle.circle_img);
                item.put("sys_time", post.sys_time);
                item.put("is_public", post.is_public);
                item.put("praise", store.like("1", post.content_id, me) == null ? "0" : "1");
                list.add(item);
            }
        }
        for (Video video : store.videos) {
            if (video.user_id.equals(user_id) && store.visible(video.is_public, user_id, me)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", video.id);
                item.put("type", "3");
                item.put("title", video.video_name);
                item.put("img", video.video_img);
                item.put("video_url", video.video_url);
                item.put("address", video.address);
                item.put("circle_id", "1");
                item.put("circle_name", "");
                item.put("circle_img", "");
                item.put("sys_time", video.sys_time);
                item.put("is_public", video.is_public);
                item.put("praise", store.like("3", video.id, me) == null ? "0" : "1");
                list.add(item);
            }
        }
        list.sort((a, b) -> ((String) b.get("sys_time")).compareTo((String) a.get("sys_time")));
        return list;
    }
}
