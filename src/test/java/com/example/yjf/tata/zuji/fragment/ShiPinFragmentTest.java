/*
 * Tests the discover tab's video grid under Robolectric against a server started once for the
 * class. videosPage opens MainActivity on the videos page; page finds the fragment's view; item
 * binds a holder for any position without relying on layout; opens taps an item and returns the
 * video id sent to the feed. Together they check that the first page holds 10 videos, newest
 * first, and that load-more, refresh and coming back show the expected items. They also check the
 * no-more-data toast and that the upload button is gated by the static can_upload flag.
 */
package com.example.yjf.tata.zuji.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.faxian.activity.ActivityTikTok;
import com.example.yjf.tata.faxian.activity.ShiPinFaBuActivity;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.Friends;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tata.server.Store;
import tata.server.TataServer;
import tata.server.User;
import tata.server.Video;

@RunWith(RobolectricTestRunner.class)
public class ShiPinFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    /** MainActivity with the discover tab's 视频 page (rb_sp) open. */
    private static ActivityController<MainActivity> videosPage() {
        // Written before the activity is built, so MainActivity reads "no" for first_time_use.
        PrefUtils.putParameter("first_time_use", "no");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // rb_four must be tapped first so the discover tab is showing before its videos page
        // button is tapped.
        controller.get().findViewById(R.id.rb_four).performClick();
        controller.get().findViewById(R.id.rb_sp).performClick();
        TestUtil.settle();
        return controller;
    }

    private static View page(MainActivity main) {
        return Discover.page(main, ShiPinFragment.class).getView();
    }

    /** The grid's item at this position, bound as the grid would bind it. */
    private static View item(RecyclerView grid, int position) {
        RecyclerView.Adapter adapter = grid.getAdapter();
        // Creates and binds a holder with the position's own view type, so positions that are not
        // laid out, such as 10, can still be read.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The video id the item opens in the video feed. */
    private static String opens(MainActivity main, RecyclerView grid, int position) {
        item(grid, position).findViewById(R.id.rl_video_item).performClick();
        // getNextStartedActivity consumes the recorded intent, so each call returns the intent
        // from this click.
        Intent feed = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityTikTok.class.getName(), feed.getComponent().getClassName());
        return feed.getStringExtra("video_id");
    }

    private static int visibleVideos(User viewer) throws Exception {
        Store store = Discover.store();
        // Locked because other tests may change the store. The count uses the store's own
        // visibility rule for this viewer, so it matches what the grid may show.
        synchronized (store) {
            int n = 0;
            for (Video video : store.videos) {
                n += store.visible(video.is_public, video.user_id, viewer.user_id) ? 1 : 0;
            }
            return n;
        }
    }

    @Test
    public void showsTheVideosRefreshesLoadsMoreOpensOneAndUploads() throws Exception {
        User me = Discover.newUser();
        User author = Discover.newUser();
        Video[] videos = new Video[12];
        for (int i = 0; i < videos.length; i++) {
            videos[i] = Discover.newVideo(author, "第" + i + "段");
        }
        TestUtil.loginAs(me.user_id);
        MainActivity main = videosPage().get();
        RecyclerView grid = page(main).findViewById(R.id.rv_fx_shipin);
        // With 12 videos, the first page shows 10, and position 0 must open videos[11], the last
        // one created.
        TestUtil.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 10);
        assertEquals(author.nick_name, Friends.text(item(grid, 0), R.id.name));
        assertEquals(videos[11].id + "", opens(main, grid, 0));

        SmartRefreshLayout refresh = page(main).findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        Discover.pullDelay();
        TestUtil.waitUntil(() -> grid.getAdapter().getItemCount() > 10);
        // Positions 0 to 9 hold videos[11] down to videos[2], so position 10 after loading more is
        // videos[1].
        assertEquals(videos[1].id + "", opens(main, grid, 10));

        Video newest = Discover.newVideo(author, "刚拍的");
        refresh.autoRefresh();
        Discover.pullDelay();
        // The refresh should bring the grid back to one page of 10, with the video just added
        // opening from position 0.
        TestUtil.waitUntil(() -> grid.getAdapter().getItemCount() == 10 && opens(main, grid, 0).equals(newest.id + ""));

        ShiPinFragment.can_upload = true;
        page(main).findViewById(R.id.iv_zijia_roadbook).performClick();
        Intent publish = shadowOf(main).getNextStartedActivity();
        assertEquals(ShiPinFaBuActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("4", publish.getStringExtra("type"));
        // The publish intent carries type "4" and circle_id "1".
        assertEquals("1", publish.getStringExtra("circle_id"));
        ShiPinFragment.can_upload = false;
        page(main).findViewById(R.id.iv_zijia_roadbook).performClick();
        assertEquals("上一段视频还未完成,请稍后再试!", TestUtil.lastToast());
        // can_upload is static and outlives this test, so it is set back to true for later tests.
        ShiPinFragment.can_upload = true;
    }

    @Test
    public void pullingUpPastTheLastPageSaysThereIsNoMore() throws Exception {
        User me = Discover.newUser();
        Discover.newVideo(Discover.newUser(), "只有这些");
        TestUtil.loginAs(me.user_id);
        MainActivity main = videosPage().get();
        RecyclerView grid = page(main).findViewById(R.id.rv_fx_shipin);
        SmartRefreshLayout refresh = page(main).findViewById(R.id.refreshLayout);
        TestUtil.waitUntil(() -> grid.getAdapter() != null);
        int all = visibleVideos(me);
        // The loop runs at most all / 10 + 1 times and stops as soon as the toast appears. For
        // example, all = 23 allows 4 pulls: two to load rows 11 to 23 and one more to hit the end.
        for (int pulls = 0; pulls <= all / 10 + 1 && !"没有更多数据啦！".equals(TestUtil.lastToast()); pulls++) {
            refresh.autoLoadMore();
            Discover.pullDelay();
            TestUtil.settle();
        }
        assertEquals("没有更多数据啦！", TestUtil.lastToast());
        // The final count must equal every visible video, so paging neither dropped nor repeated
        // any.
        assertEquals(all, grid.getAdapter().getItemCount());
    }

    @Test
    public void comingBackAfterLoadingMoreShowsTheNewestAgain() throws Exception {
        User me = Discover.newUser();
        User author = Discover.newUser();
        for (int i = 0; i < 12; i++) {
            Discover.newVideo(author, "回来" + i);
        }
        Video newest = Discover.newVideo(author, "最新");
        TestUtil.loginAs(me.user_id);
        ActivityController<MainActivity> controller = videosPage();
        MainActivity main = controller.get();
        RecyclerView grid = page(main).findViewById(R.id.rv_fx_shipin);
        TestUtil.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = page(main).findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        Discover.pullDelay();
        TestUtil.waitUntil(() -> grid.getAdapter().getItemCount() > 10);

        // Pausing and resuming after loading more must put the newest video back at position 0.
        controller.pause().resume();
        TestUtil.settle();
        assertEquals(newest.id + "", opens(main, grid, 0));
    }
}
