package tata.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FollowApiTest {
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

    private String eachOther(String profile, String me) throws Exception {
        return client.post("tt/userInfo/getAnotherUserInfo.do", "follower_id", profile, "fans_id", me, "pager", "1")
                .getAsJsonObject("content").get("each_other").getAsString();
    }

    @Test
    public void followsAreOneWayUntilFollowedBack() throws Exception {
        // 2 follows 1; 1 doesn't follow 2.
        assertEquals("1", eachOther("2", "1"));
        assertEquals("2", eachOther("1", "2"));
        assertEquals(200, client.post("tt/message/eachOtherFollow.do", "follower_id", "1", "fans_id", "2").get("code").getAsInt());
        assertEquals("3", eachOther("2", "1"));
        assertEquals("4", eachOther("1", "1"));
        assertEquals(200, client.post("tt/message/cancleFollowUser.do", "follower_id", "2", "fans_id", "1").get("code").getAsInt());
        assertEquals("1", eachOther("2", "1"));
        assertFalse(server.store.follows("1", "2"));
        assertTrue(server.store.follows("2", "1"));
    }

    @Test
    public void followsAreRefusedTwiceToOneselfOrLoggedOut() throws Exception {
        assertEquals("您已关注TA", client.post("tt/message/followUser.do", "follower_id", "1", "fans_id", "2").get("msg").getAsString());
        assertEquals("不能关注自己", client.post("tt/message/followUser.do", "follower_id", "2", "fans_id", "2").get("msg").getAsString());
        assertEquals("请先登录", client.post("tt/message/followUser.do", "follower_id", "2", "fans_id", "").get("msg").getAsString());
        assertEquals(201, client.post("tt/message/cancleFollowUser.do", "follower_id", "2", "fans_id", "3").get("code").getAsInt());
    }

    @Test
    public void aProfileNeedsTheViewerAndCountsFollowsAndVisiblePosts() throws Exception {
        JsonObject gate = client.post("tt/userInfo/getAnotherUserInfo.do", "follower_id", "3", "fans_id", "", "pager", "1");
        assertEquals("fans_id", gate.get("msg").getAsString());
        JsonObject friend = client.post("tt/userInfo/getAnotherUserInfo.do", "follower_id", "3", "fans_id", "1", "pager", "1")
                .getAsJsonObject("content");
        assertEquals(1, friend.get("attention_num").getAsInt());
        assertEquals(2, friend.get("fans_num").getAsInt());
        // User 3's public post 1, friends-only post 7 and videos 1 and 4, newest first.
        assertEquals(4, friend.getAsJsonArray("list_data").size());
        assertEquals("7", friend.getAsJsonArray("list_data").get(0).getAsJsonObject().get("id").getAsString());
        JsonObject fan = client.post("tt/userInfo/getAnotherUserInfo.do", "follower_id", "3", "fans_id", "2", "pager", "1")
                .getAsJsonObject("content");
        assertEquals(3, fan.getAsJsonArray("list_data").size());
        assertEquals("3", fan.getAsJsonArray("list_data").get(0).getAsJsonObject().get("type").getAsString());
        assertEquals("2", fan.getAsJsonArray("list_data").get(1).getAsJsonObject().get("type").getAsString());
    }
}
