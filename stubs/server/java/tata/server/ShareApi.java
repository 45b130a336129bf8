/* Replacement backend: the share panel's friend row (friendList.do). */
package tata.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShareApi {
    private final Store store;

    public ShareApi(Store store) {
        this.store = store;
    }

    public void register(TataServer server) {
        server.on("tt/message/friendList.do", this::friendList);
    }

    /** follower_id (me) → my friends (we follow each other), each as fans_id with the friend's profile. */
    private Object friendList(Params params) {
        String me = params.get("follower_id");
        if (store.user(me) == null) {
            return Reply.error(201, "请先登录");
        }
        List<Map<String, Object>> content = new ArrayList<>();
        for (Follow follow : store.follows) {
            User friend = store.user(follow.fans_id);
            if (follow.follower_id.equals(me) && friend != null && store.follows(me, friend.user_id)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("follower_id", me);
                item.put("fans_id", friend.user_id);
                item.put("nick_name", friend.nick_name);
                item.put("head_img", friend.head_img);
                item.put("level", friend.level);
                item.put("sex", friend.sex);
                content.add(item);
            }
        }
        return Reply.ok("成功", content);
    }
}
