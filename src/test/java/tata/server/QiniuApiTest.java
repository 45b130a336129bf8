package tata.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Qiniu's form upload takes a file only with a token made for its key, and serves it back at the key. */
public class QiniuApiTest {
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
    public void uploadNeedsTheTokenOfItsKeyAndTheFileIsServedBack() throws Exception {
        String token = token("lushu_a.jpg");
        byte[] picture = "a picture".getBytes(StandardCharsets.UTF_8);

        JsonObject wrongKey = upload(token, "lushu_b.jpg", picture);
        assertEquals("key doesn't match with scope", wrongKey.get("error").getAsString());
        JsonObject forged = upload(token.replaceFirst(":[^:]+:", ":forged:"), "lushu_a.jpg", picture);
        assertEquals("bad token", forged.get("error").getAsString());
        assertNull(server.store.qiniuFiles.get("lushu_b.jpg"));

        JsonObject stored = upload(token, "lushu_a.jpg", picture);
        assertEquals("lushu_a.jpg", stored.get("key").getAsString());
        try (InputStream in = new URL(server.url() + "lushu_a.jpg").openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    private String token(String key) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "mg/qiniuun/token.do?key=" + key).openConnection();
        return json(connection).getAsJsonObject("content").get("token").getAsString();
    }

    private JsonObject upload(String token, String key, byte[] file) throws Exception {
        String boundary = "b0undary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (String[] field : new String[][]{{"token", token}, {"key", key}}) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n"
                    + field[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + key
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(file);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url()).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toByteArray());
        }
        return json(connection);
    }

    private static JsonObject json(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
