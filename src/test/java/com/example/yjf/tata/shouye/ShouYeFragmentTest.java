/*
 * Checks the home tab through MainActivity and the Home helpers: the friends, videos and live
 * buttons and the pager pages they select, the strip each page shows, the pager's height against
 * its content, and the entries that start list screens. Test data goes into the server store
 * before login, so the strips load it when the tab opens.
 */
package com.example.yjf.tata.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.shouye.activity.MoreCircleListActivity;
import com.example.yjf.tata.shouye.fragment.CustomViewPager;
import com.example.yjf.tata.shouye.fragment.ShouYeChatFragment;
import com.example.yjf.tata.shouye.fragment.ShouYeLiveFragment;
import com.example.yjf.tata.shouye.fragment.ShouYeShiPinFragment;
import com.example.yjf.tata.shouye.gengduo.GoodsListActivity;
import com.example.yjf.tata.shouye.gengduo.MoreZiJiaListActivity;
import com.example.yjf.tata.shouye.gengduo.QuanListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tata.server.TataServer;
import tata.server.User;
import tata.server.Video;

@RunWith(RobolectricTestRunner.class)
public class ShouYeFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    /**
     * Returns a row's text view contents by ID as a plain string.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theSwitchShowsTheFriendsVideosAndLiveStrips() throws Exception {
        // Two fresh users: star owns the video and the live room that the strips must show, and me
        // is the one logged in.
        User me = Discover.newUser();
        User star = Discover.newUser();
        Video video = Discover.newVideo(star, "首页视频" + star.user_id);
        Home.goLive(star, "首页直播");
        TestUtil.loginAs(me.user_id);
        MainActivity main = Home.open();
        CustomViewPager pager = main.findViewById(R.id.vp_shouye);
        // The friends button is checked when the home tab opens.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_haoyou)).isChecked());
        RecyclerView friends = Home.list(Home.strip(main, ShouYeChatFragment.class));
        TestUtil.waitUntil(() -> friends.getAdapter().getItemCount() > 0);
        assertEquals(star.nick_name, text(Home.row(friends, 0), R.id.tv_name));
        TestUtil.settle();
        // The pager must be at least as tall as a friends row.
        assertTrue(pager.getHeight() >= Home.row(friends, 0).getHeight());

        main.findViewById(R.id.rb_shipin).performClick();
        TestUtil.settle();
        // The videos button moves the pager to page 1, and the live button to page 2.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView videos = Home.list(Home.strip(main, ShouYeShiPinFragment.class));
        // Waits for exactly four items and expects the new video in the first row.
        TestUtil.waitUntil(() -> videos.getAdapter().getItemCount() == 4);
        assertEquals(video.video_name, text(Home.row(videos, 0), R.id.tv_title));
        TestUtil.settle();
        // On the videos page the pager's height must equal the list's height.
        assertEquals(videos.getHeight(), pager.getHeight());

        main.findViewById(R.id.rb_zhibo).performClick();
        TestUtil.settle();
        assertEquals(2, pager.getCurrentItem());
        RecyclerView live = Home.list(Home.strip(main, ShouYeLiveFragment.class));
        TestUtil.waitUntil(() -> live.getAdapter().getItemCount() > 0);
        assertEquals(star.nick_name, text(Home.row(live, 0), R.id.tv_name));

        // Moving the pager back to page 0 must check the friends button again, the reverse of the
        // button-to-page sync.
        pager.setCurrentItem(0);
        TestUtil.settle();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_haoyou)).isChecked());
    }

    @Test
    public void theEntriesOpenTheLists() {
        MainActivity main = Home.open();
        // entries and lists are parallel arrays: entry i must start list i.
        int[] entries = {R.id.tv_more_circle, R.id.tv_quan_list, R.id.tv_goods_list, R.id.tv_more_zijia};
        Class<?>[] lists = {MoreCircleListActivity.class, QuanListActivity.class, GoodsListActivity.class, MoreZiJiaListActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each round checks only the
            // activity started by its own click.
            assertEquals(lists[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
