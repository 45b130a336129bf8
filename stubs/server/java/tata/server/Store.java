/* Replacement backend: all its data, in memory, starting from stubs/server/seed.json. */
package tata.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
    /** Social data (FaXianApi, FollowApi, VideoApi): who follows whom, circles, posts and topics, videos, likes, comments. */
    public List<Follow> follows = new ArrayList<>();
    public List<Circle> circles = new ArrayList<>();
    public List<Post> posts = new ArrayList<>();
    public List<Video> videos = new ArrayList<>();
    public List<Like> likes = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    /** Greetings (打招呼) between users. */
    public List<Greeting> greetings = new ArrayList<>();
    /** The home tab's data (ShouYeApi): scenic spots, live rooms on the air, provinces with their cities, mall goods. */
    public List<Spot> spots = new ArrayList<>();
    public List<LiveRoom> liveRooms = new ArrayList<>();
    public List<Province> provinces = new ArrayList<>();
    public List<MallGoods> mallGoods = new ArrayList<>();

    /** Verification codes sent, by phone number. */
    private transient Map<String, String> codes = new HashMap<>();
    private transient Random random = new Random();
    /** The last ids given, so that an id is never given twice (a deleted post's id stays unknown). */
    private transient int lastPostId;
    private transient int lastVideoId;
    private transient int lastCommentId;
    private transient int lastGreetingId;

    /** A store holding the seed file (its path relative to the project dir, where Maven and the example run). */
    public static Store load() {
        try (Reader reader = Files.newBufferedReader(Paths.get(SEED), StandardCharsets.UTF_8)) {
            Store store = new Gson().fromJson(reader, Store.class);
            for (Post post : store.posts) {
                store.lastPostId = Math.max(store.lastPostId, post.content_id);
            }
            for (Video video : store.videos) {
                store.lastVideoId = Math.max(store.lastVideoId, video.id);
            }
            for (Comment comment : store.comments) {
                store.lastCommentId = Math.max(store.lastCommentId, comment.id);
            }
            for (Greeting greeting : store.greetings) {
                store.lastGreetingId = Math.max(store.lastGreetingId, greeting.id);
            }
            return store;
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

    /** The time as the app shows it, "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public synchronized boolean follows(String fans_id, String follower_id) {
        for (Follow follow : follows) {
            if (follow.fans_id.equals(fans_id) && follow.follower_id.equals(follower_id)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the viewer may see what the owner published with this is_public ("1": friends, mutual follows). */
    public synchronized boolean visible(String is_public, String owner, String viewer) {
        return owner.equals(viewer) || "0".equals(is_public)
                || "1".equals(is_public) && follows(owner, viewer) && follows(viewer, owner);
    }

    public synchronized Circle circle(int id) {
        for (Circle circle : circles) {
            if (circle.id == id) {
                return circle;
            }
        }
        return null;
    }

    public synchronized Post post(int content_id) {
        for (Post post : posts) {
            if (post.content_id == content_id) {
                return post;
            }
        }
        return null;
    }

    /** Keeps a new post (or topic) with the next id, at the time now. */
    public synchronized Post addPost(Post post) {
        post.content_id = ++lastPostId;
        post.sys_time = now();
        posts.add(post);
        return post;
    }

    /** Drops a post with its likes and comments. */
    public synchronized void removePost(Post post) {
        posts.remove(post);
        likes.removeIf(like -> "1".equals(like.like_type) && like.main_id == post.content_id);
        comments.removeIf(comment -> "1".equals(comment.like_type) && comment.main_id == post.content_id);
    }

    public synchronized Video video(int id) {
        for (Video video : videos) {
            if (video.id == id) {
                return video;
            }
        }
        return null;
    }

    /** Keeps a new video with the next id, at the time now. */
    public synchronized Video addVideo(Video video) {
        video.id = ++lastVideoId;
        video.sys_time = now();
        videos.add(video);
        return video;
    }

    public synchronized void removeVideo(Video video) {
        videos.remove(video);
        likes.removeIf(like -> "3".equals(like.like_type) && like.main_id == video.id);
        comments.removeIf(comment -> "3".equals(comment.like_type) && comment.main_id == video.id);
    }

    public synchronized Like like(String like_type, int main_id, String user_id) {
        for (Like like : likes) {
            if (like.like_type.equals(like_type) && like.main_id == main_id && like.user_id.equals(user_id)) {
                return like;
            }
        }
        return null;
    }

    public synchronized int likeCount(String like_type, int main_id) {
        int n = 0;
        for (Like like : likes) {
            if (like.like_type.equals(like_type) && like.main_id == main_id) {
                n++;
            }
        }
        return n;
    }

    /** The comments on a post or video, oldest first; first-level ones (first_id 0) or the replies to one. */
    public synchronized List<Comment> comments(String like_type, int main_id, int first_id) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : comments) {
            if (comment.like_type.equals(like_type) && comment.main_id == main_id && comment.first_id == first_id) {
                list.add(comment);
            }
        }
        return list;
    }

    /** Keeps a new comment with the next id, at the time now. */
    public synchronized Greeting addGreeting(Greeting greeting) {
        greeting.id = ++lastGreetingId;
        greeting.call_time = now();
        greetings.add(greeting);
        return greeting;
    }

    public synchronized Comment addComment(Comment comment) {
        comment.id = ++lastCommentId;
        comment.comment_time = now();
        comments.add(comment);
        return comment;
    }
}
