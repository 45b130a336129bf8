/* Replacement backend: Qiniu's upload token (mg/qiniuun/token.do) and Qiniu's form upload (Qiniu's cloud can't be had). */
package tata.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * The token is Qiniu's form "accessKey:sign:policy" (the SDK reads the policy's scope and deadline); the upload is
 * Qiniu's form upload at the server's root (multipart token, key, file), answered with {hash, key} or {error}.
 * A stored file is served back at the server's address followed by its key.
 */
public class QiniuApi {
    static final String BUCKET = "tata";
    private static final String ACCESS_KEY = "tata-ak";
    private static final byte[] SECRET = "tata-qiniu-secret".getBytes(StandardCharsets.UTF_8);

    private final Store store;
    private TataServer server;

    public QiniuApi(Store store) {
        this.store = store;
    }

    public void register(TataServer server) {
        this.server = server;
        server.on("mg/qiniuun/token.do", this::token);
        server.on("", this::upload);
    }

    /** An upload token for one key, good for an hour. */
    Object token(Params p) throws Exception {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", BUCKET + ":" + p.get("key"));
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
        Map<String, String> content = new HashMap<>();
        content.put("token", ACCESS_KEY + ":" + sign(encoded) + ":" + encoded);
        return Reply.ok("成功", content);
    }

    Object upload(Params p) throws Exception {
        String key = p.get("key");
        Params.Upload file = p.file("file");
        String[] token = p.get("token").split(":");
        if (token.length != 3 || !token[0].equals(ACCESS_KEY) || !token[1].equals(sign(token[2]))) {
            return error("bad token");
        }
        JsonObject policy = new Gson().fromJson(
                new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8), JsonObject.class);
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return error("expired token");
        }
        if (!policy.get("scope").getAsString().equals(BUCKET + ":" + key)) {
            return error("key doesn't match with scope");
        }
        if (file == null) {
            return error("file is empty");
        }
        store.qiniuFiles.put(key, file.bytes);
        final byte[] bytes = file.bytes;
        server.on(key.replaceAll("/+", "/").replaceFirst("^/", ""), params -> bytes);
        Map<String, String> answer = new HashMap<>();
        answer.put("hash", base64(MessageDigest.getInstance("SHA-1").digest(bytes)));
        answer.put("key", key);
        return answer;
    }

    private static Map<String, String> error(String message) {
        Map<String, String> answer = new HashMap<>();
        answer.put("error", message);
        return answer;
    }

    private static String sign(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
        return base64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }
}
