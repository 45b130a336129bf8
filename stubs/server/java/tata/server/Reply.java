/* Replacement backend: the answer shape every bean of the app reads ({code, msg, content}). */
package tata.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {

    public static Map<String, Object> ok(String msg, Object content) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 200);
        reply.put("msg", msg);
        reply.put("content", content);
        return reply;
    }

    public static Map<String, Object> error(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }
}
