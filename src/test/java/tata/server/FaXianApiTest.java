package tata.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FaXianApiTest {
    private TataServer server;
    private Client client;

    @Before
    public void setUp() throws Exception {
        server = new TataServer().start();
        client = new Client(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static boolean lists(JsonArray rows, int content_id) {
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get("content_id").getAsInt() == content_id) {
                return true;
            }
        }
        return false;
    }

    private JsonArray plaza(String user_id) throws Exception {
        return client.post("tt/tt_circle/select_tt_circle_list.do", "pager", "1", "user_id", user_id)
                .getAsJsonObject("content").getAsJsonArray("circlelist");
    }

    @Test
    public void aFriendsOnlyPostShowsToItsAuthorAndFriendsAlone() throws Exception {
        // Post 7 (user 3) is for friends: 1 and 3 follow each other; 2 follows 3 without being followed back.
        assertTrue(lists(plaza("3"), 7));
        assertTrue(lists(plaza("1"), 7));
        assertFalse(lists(plaza("2"), 7));
        assertFalse(lists(plaza(""), 7));
        assertTrue(lists(client.post("tt/tt_circle/circleOfFriends.do", "pager", "1", "user_id", "1").getAsJsonArray("content"), 7));
        JsonObject refused = client.post("tt/tt_circle/show_circle_map_info.do", "pager", "1", "content_id", "7", "user_id", "2");
        assertEquals(201, refused.get("code").getAsInt());
        // Topics stay out of the plaza; the friends feed holds both.
        assertFalse(lists(plaza("1"), 5));
        assertTrue(lists(client.post("tt/tt_circle/circleOfFriends.do", "pager", "1", "user_id", "1").getAsJsonArray("content"), 5));
    }

    @Test
    public void aSecondLikeTakesTheFirstBack() throws Exception {
        String[] like = {"like_type", "1", "main_id", "4", "user_id", "2"};
        assertEquals("点赞成功", client.post("tt/service/praise.do", like).get("msg").getAsString());
        JsonObject detail = client.post("tt/tt_circle/show_circle_map_info.do", "content_id", "4", "user_id", "2").getAsJsonObject("content");
        assertEquals("1", detail.get("praise").getAsString());
        assertEquals("1", detail.get("praise_num").getAsString());
        assertEquals("取消点赞", client.post("tt/service/praise.do", like).get("msg").getAsString());
        assertEquals(0, server.store.likeCount("1", 4));
        assertEquals("请先登录", client.post("tt/service/praise.do", "like_type", "1", "main_id", "4", "user_id", "").get("msg").getAsString());
        assertEquals("内容不存在", client.post("tt/service/praise.do", "like_type", "1", "main_id", "999", "user_id", "2").get("msg").getAsString());
    }

    @Test
    public void commentsNeedAUserAndTextAndRepliesNameWhomTheyAnswer() throws Exception {
        assertEquals(201, client.post("tt/service/comment.do", "like_type", "1", "main_id", "2", "comment", " ", "user_id", "2").get("code").getAsInt());
        assertEquals(201, client.post("tt/service/comment.do", "like_type", "1", "main_id", "2", "comment", "好", "user_id", "").get("code").getAsInt());
        assertEquals(200, client.post("tt/service/comment.do", "like_type", "1", "main_id", "2", "comment", "好",
                "user_id", "2", "first_id", "", "second_comment_id", "", "reply_user_id_b", "").get("code").getAsInt());
        int first = server.store.comments("1", 2, 0).get(0).id;
        assertEquals(200, client.post("tt/service/comment.do", "like_type", "1", "main_id", "2", "comment", "谢谢",
                "user_id", "1", "first_id", "" + first, "second_id", "", "reply_user_id_b", "2").get("code").getAsInt());
        int second = server.store.comments("1", 2, first).get(0).id;
        assertEquals(200, client.post("tt/service/comment.do", "like_type", "1", "main_id", "2", "comment", "不客气",
                "user_id", "2", "first_id", "" + first, "second_id", "" + second, "reply_user_id_b", "1").get("code").getAsInt());

        JsonArray list = client.post("tt/service/detalisDetailComment.do", "id", "2", "like_type", "1").getAsJsonArray("content");
        assertEquals(1, list.size());
        JsonArray replies = list.get(0).getAsJsonObject().getAsJsonArray("second_comment");
        assertEquals("", replies.get(0).getAsJsonObject().get("nick_name_B").getAsString());
        assertEquals(server.store.user("1").nick_name, replies.get(1).getAsJsonObject().get("nick_name_B").getAsString());
        assertEquals(0, client.post("tt/service/detalisDetailComment.do", "id", "4", "like_type", "1")
                .getAsJsonArray("content").size());
        assertTrue(client.post("tt/service/detalisDetailComment.do", "id", "3", "like_type", "1")
                .getAsJsonArray("content").get(0).getAsJsonObject().getAsJsonArray("second_comment").isJsonArray());
    }

    @Test
    public void onlyTheAuthorDeletesAndADeletedPostCountsZero() throws Exception {
        String[] delete = {"id", "2", "like_type", "1", "type", "2", "is_public", "0", "user_id", "3"};
        assertEquals(201, client.post("tt/userInfo/modifyFootprint.do", delete).get("code").getAsInt());
        assertEquals(1, client.post("tt/tt_circle/countforwardtype.do", "content_id", "2").get("content").getAsInt());
        delete[9] = "1";
        assertEquals(200, client.post("tt/userInfo/modifyFootprint.do", delete).get("code").getAsInt());
        assertEquals(0, client.post("tt/tt_circle/countforwardtype.do", "content_id", "2").get("content").getAsInt());
        assertEquals(201, client.post("tt/tt_circle/show_circle_map_info.do", "content_id", "2", "user_id", "1").get("code").getAsInt());
        assertEquals(201, client.post("tt/userInfo/modifyFootprint.do", "id", "1", "like_type", "2", "type", "2",
                "is_public", "1", "user_id", "3").get("code").getAsInt());
        assertEquals(200, client.post("tt/userInfo/modifyFootprint.do", "id", "3", "like_type", "1", "type", "3",
                "is_public", "0", "user_id", "1").get("code").getAsInt());
        assertNull(server.store.video(3));
    }

    @Test
    public void aCircleIsJoinedOnceAndTheJoinShowsInItsDetail() throws Exception {
        JsonObject info = client.post("tt/tt_circle/select_circle_map_info.do", "id", "3", "pager", "1", "user_id", "1")
                .getAsJsonObject("content").getAsJsonObject("circle_info");
        assertEquals("0", info.get("isjoin").getAsString());
        assertEquals(200, client.post("tt/tt_circle/join_circle.do", "circle_id", "3", "user_id", "1").get("code").getAsInt());
        assertEquals(201, client.post("tt/tt_circle/join_circle.do", "circle_id", "3", "user_id", "1").get("code").getAsInt());
        assertEquals("请先登录", client.post("tt/tt_circle/join_circle.do", "circle_id", "3", "user_id", "").get("msg").getAsString());
        JsonObject content = client.post("tt/tt_circle/select_circle_map_info.do", "id", "3", "pager", "1", "user_id", "1")
                .getAsJsonObject("content");
        assertEquals("1", content.getAsJsonObject("circle_info").get("isjoin").getAsString());
        assertEquals(2, content.getAsJsonArray("attaction").size());
    }

    @Test
    public void onlyMembersPostInACircleAndAnOnlyMePostStaysWithItsAuthor() throws Exception {
        // User 2 is no member of circle 2 (owner 3, member 1); anyone posts in the plaza's circle 1.
        String[] post = {"circle_id", "2", "title", "独库开放了", "user_id", "2", "find_type", "0", "is_public", "0"};
        JsonObject refused = client.post("tt/tt_circle/intocircledynamic.do", post);
        assertEquals("请先加入圈子", refused.get("msg").getAsString());
        post[5] = "";
        assertEquals("请先登录", client.post("tt/tt_circle/intocircledynamic.do", post).get("msg").getAsString());
        post[5] = "1";
        assertEquals(200, client.post("tt/tt_circle/intocircledynamic.do", post).get("code").getAsInt());
        int posted = server.store.posts.get(server.store.posts.size() - 1).content_id;
        JsonArray inCircle = client.post("tt/tt_circle/select_circle_map_info.do", "pager", "1", "id", "2", "user_id", "3")
                .getAsJsonObject("content").getAsJsonArray("info_list");
        assertTrue(lists(inCircle, posted));

        String[] onlyMe = {"circle_id", "1", "title", "给自己看", "user_id", "2", "find_type", "0", "is_public", "2"};
        assertEquals(200, client.post("tt/tt_circle/intocircledynamic.do", onlyMe).get("code").getAsInt());
        int mine = server.store.posts.get(server.store.posts.size() - 1).content_id;
        assertTrue(lists(plaza("2"), mine));
        assertFalse(lists(plaza("1"), mine));
    }
}
