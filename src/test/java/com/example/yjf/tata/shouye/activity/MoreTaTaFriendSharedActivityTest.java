/*
 * Robolectric tests of the paged list of shares for one spot. Shares are created through Home
 * helpers and the activity is opened with the spot id as a string extra. The tests then wait on
 * the adapter count while pulling more pages through the SmartRefreshLayout and reloading with
 * pause and resume. The first test walks two pages, opens a video detail and a picture detail, and
 * runs past the end. The second checks that a reload finding nothing clears the old rows.
 */
package com.example.yjf.tata.shouye.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.faxian.activity.GcVideoXiangQingActivityTwo;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.shouye.Home;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tata.server.Post;
import tata.server.Spot;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class MoreTaTaFriendSharedActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        Discover.store();
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) Home.row(list, position).findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Starts a load-more as a pull-up would, then waits with Discover.pullDelay and
     * TestUtil.settle before the caller inspects the list.
     */
    private static void loadMore(SmartRefreshLayout refresh) {
        refresh.autoLoadMore();
        Discover.pullDelay();
        TestUtil.settle();
    }

    @Test
    public void listsTheSharesLoadsMoreToTheEndAndRowsOpenTheirDetail() throws Exception {
        User author = Discover.newUser();
        Spot spot = Home.newSpot("分享景点" + author.user_id, "330100", author, author);
        // Made first, so it is the oldest share and lands last in the list; its fields are changed
        // under the store lock to make it a video share with no picture list.
        Post video = Home.share(author, spot, "视频分享");
        synchronized (Discover.store()) {
            video.multi_graph = "";
            video.video_url = "http://media.example/test/spot.mp4";
            video.video_img = "http://media.example/test/spot.jpg";
        }
        // Eleven picture shares follow, 12 in all: the first page shows the 10 newest, with "第11张"
        // at row 0.
        for (int i = 1; i <= 11; i++) {
            Home.share(author, spot, "第" + i + "张");
        }
        TestUtil.loginAs(author.user_id);
        Intent intent = new Intent(App.context, MoreTaTaFriendSharedActivity.class).putExtra("spot_id", "" + spot.id);
        ActivityController<MoreTaTaFriendSharedActivity> controller = Robolectric.buildActivity(MoreTaTaFriendSharedActivity.class, intent).setup();
        MoreTaTaFriendSharedActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.lv_list);
        TestUtil.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        TestUtil.answered();
        assertEquals("第11张", title(list, 0));

        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        loadMore(refresh);
        // The second page adds the remaining 2, putting the video share at position 11.
        TestUtil.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("视频分享", title(list, 11));
        // Tapping the video area opens the video detail with the share's content_id as type_id.
        Home.row(list, 11).findViewById(R.id.rl_shipin).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(GcVideoXiangQingActivityTwo.class.getName(), detail.getComponent().getClassName());
        assertEquals("" + video.content_id, detail.getStringExtra("type_id"));

        // Pausing and resuming reloads from the first page, so the count falls back from 12 to 10.
        controller.pause().resume();
        TestUtil.waitUntil(() -> list.getAdapter().getItemCount() == 10 && "第11张".equals(title(list, 0)));
        // The first row's own picture grid; tapping one of its pictures opens the picture-and-text
        // detail.
        RecyclerView pictures = Home.row(list, 0).findViewById(R.id.recyclerview);
        Home.row(pictures, 0).performClick();
        detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(TuWenXiangQingActivity.class.getName(), detail.getComponent().getClassName());

        // After the resume the first call loads page 2 again (12 rows); the next two find nothing
        // more, so the toast appears and the count stays 12.
        loadMore(refresh);
        loadMore(refresh);
        loadMore(refresh);
        assertEquals("没有更多数据啦！", TestUtil.lastToast());
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aReloadThatFindsNoSharesLeftEmptiesTheList() throws Exception {
        User author = Discover.newUser();
        Spot spot = Home.newSpot("空分享景点" + author.user_id, "330100", author, author);
        Post post = Home.share(author, spot, "唯一分享");
        TestUtil.loginAs(author.user_id);
        Intent intent = new Intent(App.context, MoreTaTaFriendSharedActivity.class).putExtra("spot_id", "" + spot.id);
        ActivityController<MoreTaTaFriendSharedActivity> controller = Robolectric.buildActivity(MoreTaTaFriendSharedActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.lv_list);
        TestUtil.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        TestUtil.answered();

        // Removing the only post before the reload checks that an empty answer clears the list
        // instead of keeping the old row.
        Discover.store().removePost(post);
        controller.pause().resume();
        TestUtil.answered();
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
