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
    public List<RoadBook> roadBooks = new ArrayList<>();
    public List<Trip> trips = new ArrayList<>();
    public List<Social.Follow> follows = new ArrayList<>();
    public List<Social.Praise> praises = new ArrayList<>();
    public List<Social.Comment> comments = new ArrayList<>();
    public List<Social.Collect> collects = new ArrayList<>();

    /** Files uploaded through Qiniu's form upload (QiniuApi), by key. */
    public transient Map<String, byte[]> qiniuFiles = new HashMap<>();

    /** Verification codes sent, by phone number. */
    private transient Map<String, String> codes = new HashMap<>();
    private transient Random random = new Random();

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

    public synchronized RoadBook roadBook(int id) {
        for (RoadBook book : roadBooks) {
            if (book.id == id) {
                return book;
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
}
