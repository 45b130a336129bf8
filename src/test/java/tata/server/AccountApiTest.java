package tata.server;

import com.example.yjf.tata.utils.AES;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

public class AccountApiTest {
    private static final String PHONE = "13912345678";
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
    public void codeLogsInAndWrongCodeIsRefused() throws Exception {
        String phone = URLEncoder.encode(AES.encrypt(PHONE), "UTF-8");
        JsonObject sent = post("tt/userInfo/getVerifyCode.do", "user_phone=" + phone);
        assertEquals(200, sent.get("code").getAsInt());
        String code = server.store.codeFor(PHONE);
        assertFalse(sent.toString().contains(code));

        JsonObject wrong = post("tt/userInfo/land.do", "user_phone=" + phone + "&code_message=x" + code);
        assertNotEquals(200, wrong.get("code").getAsInt());
        assertEquals("验证码错误", wrong.get("msg").getAsString());

        // The app's URLs carry a doubled slash: "8082//tt/...".
        JsonObject land = post("/tt/userInfo/land.do", "user_phone=" + phone + "&code_message=" + code
                + "&device_id=d1&device_name=robo");
        assertEquals(200, land.get("code").getAsInt());
        JsonObject content = land.getAsJsonObject("content");
        assertEquals("1", content.get("need_edit").getAsString());
        assertEquals(PHONE, server.store.user(content.get("user_id").getAsString()).phone);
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
