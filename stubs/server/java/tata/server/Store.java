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
    public List<Shop> shops = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public transient List<Order> orders = new ArrayList<>();
    /** Wallets (balance, pay password) and chat groups with their members, as the seed gives them. */
    public List<Wallet> wallets = new ArrayList<>();
    public List<ChatGroup> groups = new ArrayList<>();
    /** Red packets, group collections and group refunds the app makes. */
    public transient List<RedPacket> redPackets = new ArrayList<>();
    public transient List<GroupCollect> collects = new ArrayList<>();
    public transient List<GroupRefund> refunds = new ArrayList<>();
    /** The self-drive tab's road books and trips; what users keep (收藏, collect.do), e.g. a road book (type "2"). */
    public List<RoadBook> roadBooks = new ArrayList<>();
    public List<Trip> trips = new ArrayList<>();
    public transient List<Favorite> favorites = new ArrayList<>();
    /** The home tab's data (ShouYeApi): scenic spots (also the publish screens' spot picker), live rooms on the air,
     * provinces with their cities. */
    public List<Spot> spots = new ArrayList<>();
    public List<LiveRoom> liveRooms = new ArrayList<>();
    public List<Province> provinces = new ArrayList<>();
    /** Membership (WoDeApi): the price of a year, the orders for it; who joined which trip (my activities). */
    public String memberPrice;
    public List<MemberOrder> memberOrders = new ArrayList<>();
    public List<TripJoin> tripJoins = new ArrayList<>();

    /** Files uploaded through Qiniu's form upload (QiniuApi), by key. */
    public transient Map<String, byte[]> qiniuFiles = new HashMap<>();

    /** Verification codes sent, by phone number. */
    private transient Map<String, String> codes = new HashMap<>();
    private transient Random random = new Random();
    /** The last ids given, so that an id is never given twice (a deleted post's id stays unknown). */
    private transient int lastPostId;
    private transient int lastVideoId;
    private transient int lastCommentId;
    private transient int lastGreetingId;
    private transient int orderSeq;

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

    public synchronized User userByTtNumber(String tt_number) {
        for (User user : users) {
            if (user.tt_number.equals(tt_number)) {
                return user;
            }
        }
        return null;
    }

    /** A deleted account: the user and what they made, followed, liked, said and joined. */
    public synchronized void removeUser(User user) {
        String id = user.user_id;
        users.remove(user);
        follows.removeIf(follow -> follow.fans_id.equals(id) || follow.follower_id.equals(id));
        greetings.removeIf(greeting -> greeting.caller_id.equals(id) || greeting.user_id.equals(id));
        for (Post post : new ArrayList<>(posts)) {
            if (post.user_id.equals(id)) {
                removePost(post);
            }
        }
        for (Video video : new ArrayList<>(videos)) {
            if (video.user_id.equals(id)) {
                removeVideo(video);
            }
        }
        for (RoadBook book : new ArrayList<>(roadBooks)) {
            if (book.user_id.equals(id)) {
                removeRoadBook(book);
            }
        }
        likes.removeIf(like -> like.user_id.equals(id));
        comments.removeIf(comment -> comment.user_id.equals(id));
        tripJoins.removeIf(join -> join.user_id.equals(id));
        for (Circle circle : circles) {
            circle.members.remove(id);
        }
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

    /** Whether a greeting from caller_id to user_id waits for its answer. */
    public synchronized boolean greetingWaits(String caller_id, String user_id) {
        for (Greeting greeting : greetings) {
            if (greeting.caller_id.equals(caller_id) && greeting.user_id.equals(user_id) && "1".equals(greeting.agree)) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean follows(String fans_id, String follower_id) {
        for (Follow follow : follows) {
            if (follow.fans_id.equals(fans_id) && follow.follower_id.equals(follower_id)) {
                return true;
            }
        }
        return false;
    }

    /** How me and the other user follow each other: 0 none, 1 they follow me, 2 I follow them, 3 both, 4 myself. */
    public synchronized String eachOther(String me, String other) {
        boolean iFollow = follows(me, other);
        boolean theyFollow = follows(other, me);
        return me.equals(other) ? "4" : iFollow && theyFollow ? "3" : iFollow ? "2" : theyFollow ? "1" : "0";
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

    /** Drops a road book with its likes and comments (like_type "4") and the keeps of it (type "2"). */
    public synchronized void removeRoadBook(RoadBook book) {
        roadBooks.remove(book);
        likes.removeIf(like -> "4".equals(like.like_type) && like.main_id == book.id);
        comments.removeIf(comment -> "4".equals(comment.like_type) && comment.main_id == book.id);
        favorites.removeIf(kept -> "2".equals(kept.type) && kept.refer_id.equals(String.valueOf(book.id)));
    }

    public synchronized Trip trip(int id) {
        for (Trip trip : trips) {
            if (trip.id == id) {
                return trip;
            }
        }
        return null;
    }

    /** Drops a trip with those who joined it. */
    public synchronized void removeTrip(Trip trip) {
        trips.remove(trip);
        tripJoins.removeIf(join -> join.trip_id == trip.id);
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

    public synchronized MemberOrder memberOrder(String order_number) {
        for (MemberOrder order : memberOrders) {
            if (order.order_number.equals(order_number)) {
                return order;
            }
        }
        return null;
    }

    /** What the payment service tells when a membership order is paid: paid today, its holder a member (level 2 up). */
    public synchronized void payMemberOrder(String order_number) {
        MemberOrder order = memberOrder(order_number);
        order.paid = true;
        order.paid_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        User holder = userByTtNumber(order.tt_number);
        if (holder != null && "1".equals(holder.level)) {
            holder.level = "2";
        }
    }

    /** The user's wallet; an empty one (no balance, no pay password) for a user who has none. */
    public synchronized Wallet wallet(String user_id) {
        for (Wallet wallet : wallets) {
            if (wallet.user_id.equals(user_id)) {
                return wallet;
            }
        }
        Wallet wallet = new Wallet();
        wallet.user_id = user_id;
        wallets.add(wallet);
        return wallet;
    }

    /** A new order number, e.g. HB + time + a running count. */
    public synchronized String newOrderNumber(String prefix) {
        return prefix + System.currentTimeMillis() + String.format("%04d", ++orderSeq % 10000);
    }
}
