package tata.server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class VideoApiTest {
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

    @Test
    public void theFeedStartsAtTheVideoAndGoesRoundTheList() throws Exception {
        JsonArray list = client.post("tt/TencentCloud/videoList2.do", "pager", "1", "user_id", "2").getAsJsonArray("content");
        assertEquals("4", list.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(4, list.size());
        JsonArray feed = client.post("tt/service/videoDetail.do", "id", "2", "pager", "1", "user_id", "1").getAsJsonArray("content");
        String order = "";
        for (int i = 0; i < feed.size(); i++) {
            order += feed.get(i).getAsJsonObject().get("id").getAsString();
        }
        assertEquals("2143", order);
        // Viewer 1 follows user 3 (videos 1 and 4), not user 2 (video 2), and likes video 4; video 3 is theirs.
        assertEquals("0", feed.get(0).getAsJsonObject().get("attention").getAsString());
        assertEquals("1", feed.get(1).getAsJsonObject().get("attention").getAsString());
        JsonObject liked = feed.get(2).getAsJsonObject();
        assertEquals("1", liked.get("praise").getAsString());
        assertEquals("1", liked.get("praise_num").getAsString());
        assertEquals("1", feed.get(3).getAsJsonObject().get("attention").getAsString());
        assertEquals("0", feed.get(3).getAsJsonObject().get("praise").getAsString());
        assertEquals(0, client.post("tt/service/videoDetail.do", "id", "2", "pager", "2", "user_id", "2").getAsJsonArray("content").size());
        assertEquals(201, client.post("tt/service/videoDetail.do", "id", "99", "pager", "1", "user_id", "2").get("code").getAsInt());
    }
}
