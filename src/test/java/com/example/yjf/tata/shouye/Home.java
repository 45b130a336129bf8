package com.example.yjf.tata.shouye;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.utils.PrefUtils;

import org.robolectric.Robolectric;

import tata.server.LiveRoom;
import tata.server.Post;
import tata.server.Spot;
import tata.server.Store;
import tata.server.TataServer;
import tata.server.User;

/** What the home tests share: the home tab as the user opens it, its strips and their rows, a live room. */
public final class Home {

    private Home() {
    }

    /** MainActivity (agreement already accepted) showing its home tab (rb_one). */
    public static MainActivity open() {
        PrefUtils.putParameter("first_time_use", "no");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_one).performClick();
        TestUtil.settle();
        return main;
    }

    /** The home tab's strip of this class, as the strip pager holds it. */
    public static <T extends Fragment> T strip(MainActivity main, Class<T> type) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ShouYeFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) {
                        return type.cast(page);
                    }
                }
            }
        }
        throw new AssertionError("no strip " + type.getSimpleName());
    }

    public static RecyclerView list(Fragment strip) {
        return strip.getView().findViewById(R.id.recycler_view);
    }

    /** The row a list shows at this position, once it is laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestUtil.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A live room of this host, on the air now. */
    public static LiveRoom goLive(User host, String title) throws Exception {
        Store store = TataServer.startForApp().store;
        LiveRoom room = new LiveRoom();
        room.user_id = host.user_id;
        room.title = title;
        room.img = "http://media.example/test/live" + host.user_id + ".jpg";
        synchronized (store) {
            store.liveRooms.add(room);
        }
        return room;
    }

    /**
     * A new spot in this city: three banner pictures, a ticket with a member price, and two reviews by these users,
     * the older with two pictures, the newer with one.
     */
    public static Spot newSpot(String title, String city, User older, User newer) throws Exception {
        Store store = TataServer.startForApp().store;
        Spot spot = new Spot();
        spot.title = title;
        spot.scenery_img = "http://media.example/test/" + title + ".jpg";
        spot.city = city;
        spot.area_name = "测试区";
        spot.address = "测试路1号" + title;
        spot.latitude = "30.30";
        spot.longitude = "120.20";
        spot.hobby = "湖泊,徒步";
        spot.admission_ticket = "60";
        spot.member_price = "50";
        spot.play_duration = "3";
        spot.spot_start_time = "09:00";
        for (int i = 1; i <= 3; i++) {
            Spot.Img img = new Spot.Img();
            img.img = "http://media.example/test/" + title + "-banner" + i + ".jpg";
            img.type = "0";
            spot.volutionList.add(img);
        }
        spot.remarks.add(remark(older, "值得一去", "http://media.example/test/r1.jpg,http://media.example/test/r2.jpg"));
        spot.remarks.add(remark(newer, "人有点多", "http://media.example/test/r3.jpg"));
        synchronized (store) {
            for (Spot other : store.spots) {
                spot.id = Math.max(spot.id, other.id);
            }
            spot.id++;
            store.spots.add(spot);
        }
        return spot;
    }

    private static Spot.Remark remark(User user, String title, String img) {
        Spot.Remark remark = new Spot.Remark();
        remark.user_id = user.user_id;
        remark.title = title;
        remark.img = img;
        remark.score = "4.5";
        remark.sys_time = "2024-07-01 10:00:00";
        return remark;
    }

    /** A public picture post of this author, shared at the spot. */
    public static Post share(User author, Spot spot, String title) throws Exception {
        Post post = new Post();
        post.circle_id = 1;
        post.find_type = "0";
        post.user_id = author.user_id;
        post.title = title;
        post.multi_graph = "http://media.example/test/" + title + ".jpg";
        post.is_public = "0";
        post.spot_id = "" + spot.id;
        return TataServer.startForApp().store.addPost(post);
    }
}
