/* Replacement backend (the app's own server can't be had): the endpoints the app calls, served in-process. */
package tata.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A small HTTP server on 127.0.0.1 with a free port. Each area (AccountApi, ...) registers its endpoints with
 * {@link #on}; an endpoint takes the request's params and returns an object that goes out as JSON (Gson).
 * Paths are matched without the host and with doubled slashes folded ("8082//tt/..." is "tt/...").
 */
public class TataServer {

    /** One endpoint: the form/query/multipart params in, the answer (made into JSON) out. */
    public interface Endpoint {
        Object handle(Params params) throws Exception;
    }

    private static TataServer forApp;

    public final Store store;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;

    public TataServer() {
        store = Store.load();
        new AccountApi(store).register(this);
        new FaXianApi(store).register(this);
        new FollowApi(store).register(this);
        new VideoApi(store).register(this);
        new GoodsApi(store).register(this);
        new OrderApi(store).register(this);
        new PayApi(store).register(this);
        new RedPacketApi(store).register(this);
        new QiniuApi(store).register(this);
        new ZiJiaApi(store).register(this);
        new ShareApi(store).register(this);
        new FriendApi(store).register(this);
        new WoDeApi(store).register(this);
        new ShouYeApi(store).register(this);
    }

    /** Adds an endpoint, its path without the leading slash, e.g. "tt/userInfo/land.do". */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public TataServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    /** The address, e.g. "http://127.0.0.1:41234/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Starts one server for this JVM (the first call) and points the app at it (system property tata.server). */
    public static synchronized TataServer startForApp() throws IOException {
        if (forApp == null) {
            forApp = new TataServer().start();
        }
        System.setProperty("tata.server", forApp.url());
        return forApp;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new TataServer().start().url());
    }

    private void serve(HttpExchange exchange) throws IOException {
        // The URI as sent: java.net.URI would read "//tt/..." as a host named tt.
        String target = exchange.getRequestURI().toString();
        int q = target.indexOf('?');
        String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/").replaceFirst("^/", "");
        String query = q < 0 ? "" : target.substring(q + 1);
        Endpoint endpoint = endpoints.get(path);
        int status = 200;
        Object answer;
        if (endpoint == null) {
            status = 404;
            answer = Reply.error(404, "没有这个接口: " + path);
        } else {
            try {
                Params params = Params.read(query, exchange.getRequestHeaders().getFirst("Content-Type"),
                        exchange.getRequestBody().readAllBytes());
                synchronized (store) {
                    answer = endpoint.handle(params);
                }
            } catch (Exception e) {
                status = 500;
                answer = Reply.error(500, String.valueOf(e));
            }
        }
        // A stored file (QiniuApi) goes out as it is; every other answer as JSON.
        boolean file = answer instanceof byte[];
        byte[] body = file ? (byte[]) answer : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file ? "application/octet-stream" : "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
