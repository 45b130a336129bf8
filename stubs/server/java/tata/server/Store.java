/* Replacement backend: all its data, in memory, starting from stubs/server/seed.json. */
package tata.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The server's data. Non-transient fields are the seed file's top-level keys (Gson fills them); transient ones
 * are what the server makes while it runs. The server calls endpoints holding this object's lock; the
 * synchronized methods are for tests reading it from their own thread.
 */
public class Store {
    static final String SEED = "stubs/server/seed.json";

    public List<User> users = new ArrayList<>();
    public List<Shop> shops = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    /** Circles (seed) and the posts made in them, as far as "my circles" reads them. */
    public List<MyCircleApi.Circle> circles = new ArrayList<>();
    public transient List<MyCircleApi.Post> posts = new ArrayList<>();
    public transient List<Order> orders = new ArrayList<>();

    /** Verification codes sent, by phone number. */
    private transient Map<String, String> codes = new HashMap<>();
    private transient Random random = new Random();
    private transient int orderSeq;

    /** A store holding the seed file (its path relative to the project dir, where Maven and the example run). */
    public static Store load() {
        try (Reader reader = Files.newBufferedReader(Paths.get(SEED), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Store.class);
        } catch (IOException e) {
            throw new IllegalStateException("seed file " + SEED + " not read", e);
        }
    }

    public synchronized User user(String user_id) {
        for (User user : users) {
            if (user.user_id.equals(user_id)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByPhone(String phone) {
        for (User user : users) {
            if (phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    /** A new user with the next id, a tt number made from it, not a member (level "1"). */
    public synchronized User addUser(String phone) {
        int id = 0;
        for (User user : users) {
            id = Math.max(id, Integer.parseInt(user.user_id));
        }
        id++;
        User user = new User();
        user.user_id = String.valueOf(id);
        user.phone = phone;
        user.tt_number = String.valueOf(10000000 + id);
        user.nick_name = "用户" + phone.substring(phone.length() - 4);
        user.head_img = "";
        user.level = "1";
        user.sex = "";
        users.add(user);
        return user;
    }

    /** Makes and keeps a new 6-digit code for this phone. */
    public synchronized String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    /** The code last sent to this phone, or null. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** True when this is the code sent to the phone; a right code is used up. */
    public synchronized boolean takeCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    public synchronized Goods goods(int id) {
        for (Goods g : goods) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    public synchronized Shop shop(String user_id) {
        for (Shop shop : shops) {
            if (shop.user_id.equals(user_id)) {
                return shop;
            }
        }
        return null;
    }

    public synchronized Order order(String order_number) {
        for (Order order : orders) {
            if (order.order_number.equals(order_number)) {
                return order;
            }
        }
        return null;
    }

    /** A new order, numbered from the time and a running count, kept with the others. */
    public synchronized Order addOrder() {
        Order order = new Order();
        order.order_time = System.currentTimeMillis();
        order.order_number = String.format("%d%04d", order.order_time, ++orderSeq % 10000);
        orders.add(order);
        return order;
    }
}
