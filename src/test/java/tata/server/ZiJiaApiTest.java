package tata.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Only its author changes or takes out a road book; a draft stays off the self-drive home. */
public class ZiJiaApiTest {
    private TataServer server;

    @Before
    public void setUp() throws Exception {
        server = new TataServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void othersCanNeitherOverwriteNorDeleteABookAndDraftsStayPrivate() throws Exception {
        JsonObject saved = post("tt/trip/saveTripBook.do", "user_id=2&id=&type=1&trip_img=&trip_name=draft&summary=s&data=[]");
        assertEquals(200, saved.get("code").getAsInt());
        RoadBook draft = server.store.roadBooks.get(server.store.roadBooks.size() - 1);
        assertEquals("2", draft.user_id);
        assertFalse(post("tt/trip/showTripHome.do", "device_id=d").toString().contains("\"draft\""));

        JsonObject overwrite = post("tt/trip/saveTripBook.do", "user_id=3&id=" + draft.id
                + "&type=2&trip_img=&trip_name=mine&summary=s&data=[]");
        assertEquals(201, overwrite.get("code").getAsInt());
        JsonObject delete = post("tt/userInfo/modifyFootprint.do", "id=" + draft.id
                + "&like_type=1&type=4&is_public=0&user_id=3");
        assertEquals(201, delete.get("code").getAsInt());
        assertEquals("draft", server.store.roadBook(draft.id).trip_name);

        assertEquals(200, post("tt/userInfo/modifyFootprint.do", "id=" + draft.id
                + "&like_type=1&type=4&is_public=0&user_id=2").get("code").getAsInt());
        assertEquals(201, post("tt/trip/selectTripSpot2.do", "id=" + draft.id + "&pager=1&user_id=2").get("code").getAsInt());
    }

    private JsonObject post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
