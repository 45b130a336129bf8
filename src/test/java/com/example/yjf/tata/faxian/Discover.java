package com.example.yjf.tata.faxian;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.utils.PrefUtils;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import tata.server.Circle;
import tata.server.Post;
import tata.server.Store;
import tata.server.TataServer;
import tata.server.User;
import tata.server.Video;

/** What the discover tests share: the tab opened as a user opens it, its pages, fresh users and posts. */
public final class Discover {
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private Discover() {
    }

    public static Store store() throws Exception {
        return TataServer.startForApp().store;
    }

    /** MainActivity (agreement already accepted) with its discover tab (rb_four) tapped. */
    public static MainActivity open() {
        PrefUtils.putParameter("first_time_use", "no");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_four).performClick();
        TestUtil.settle();
        return main;
    }

    /** The discover tab's page of this class, as FaXianFragment's pager holds it. */
    public static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof FaXianFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) {
                        return type.cast(page);
                    }
                }
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The row a list shows at this position (laid out as the list would). */
    public static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(position, null, list);
    }

    /** The post title (tv_quan_title) of the row at this position. */
    public static String title(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_quan_title)).getText().toString();
    }

    /** Runs the main looper past a pull's delay (the screens wait 1.5 s before they load). */
    public static void pullDelay() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    /** A new user with a picture. */
    public static User newUser() throws Exception {
        User user = store().addUser("139" + String.format("%08d", PHONES.incrementAndGet()));
        user.head_img = "http://media.example/test/head" + user.user_id + ".jpg";
        return user;
    }

    /** A public picture post of this author in this circle. */
    public static Post newPost(User author, int circle_id, String title) throws Exception {
        Post post = new Post();
        post.circle_id = circle_id;
        post.find_type = "0";
        post.user_id = author.user_id;
        post.title = title;
        post.multi_graph = "http://media.example/test/" + title + ".jpg";
        post.is_public = "0";
        return store().addPost(post);
    }

    /** A public text topic of this author. */
    public static Post newTopic(User author, String title) throws Exception {
        Post topic = new Post();
        topic.circle_id = 1;
        topic.find_type = "1";
        topic.user_id = author.user_id;
        topic.title = title;
        topic.infomation = title + "？说说看";
        topic.is_public = "0";
        return store().addPost(topic);
    }

    /** A public video of this author. */
    public static Video newVideo(User author, String name) throws Exception {
        Video video = new Video();
        video.user_id = author.user_id;
        video.video_name = name;
        video.video_url = "http://media.example/test/" + name + ".mp4";
        video.video_img = "http://media.example/test/" + name + ".jpg";
        video.is_public = "0";
        return store().addVideo(video);
    }

    /** A circle of this owner, who is its one member. */
    public static Circle newCircle(User owner, String name) throws Exception {
        Store store = store();
        synchronized (store) {
            Circle circle = new Circle();
            for (Circle other : store.circles) {
                circle.id = Math.max(circle.id, other.id);
            }
            circle.id++;
            circle.circle_name = name;
            circle.circle_img = "http://media.example/test/" + name + ".jpg";
            circle.introduce = name + "的简介";
            circle.user_id = owner.user_id;
            circle.members.add(owner.user_id);
            store.circles.add(circle);
            return circle;
        }
    }

    public static void follow(User fan, User followed) throws Exception {
        tata.server.Follow follow = new tata.server.Follow();
        follow.fans_id = fan.user_id;
        follow.follower_id = followed.user_id;
        synchronized (store()) {
            store().follows.add(follow);
        }
    }
}
