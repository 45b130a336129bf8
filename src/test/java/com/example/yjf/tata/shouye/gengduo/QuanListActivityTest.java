/*
 * Tests the circle feed screen. It checks pages of ten rows, where taps on a row's parts lead,
 * that a like reloads the first page, the toast at the end of the data, and sharing a row's post.
 * Data is added through the Discover helpers and the user is logged in before the activity is
 * built, because the feed loads during setup. Each check waits on the ListView adapter or on the
 * last toast instead of assuming the loads have finished.
 */
package com.example.yjf.tata.shouye.gengduo;

import static com.example.yjf.tata.faxian.Discover.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.HuaTiContentActivity;
import com.example.yjf.tata.faxian.activity.QuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.shouye.Home;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sharesdk.onekeyshare.OnekeyShare;
import tata.server.Circle;
import tata.server.Post;
import tata.server.Store;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class QuanListActivityTest {
    /**
     * Set once for the class; the test reads and changes it under its own lock.
     */
    private static Store store;

    @BeforeClass
    public static void server() throws Exception {
        store = Discover.store();
    }

    /**
     * Returns the next intent the screen started after the click. If nothing started it returns
     * null, and the caller's getComponent() then fails.
     */
    private static Intent opened(QuanListActivity screen, View row, int id) {
        row.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Asks SmartRefreshLayout for the next page, then lets the request run through
     * Discover.pullDelay and TestUtil.settle before the caller looks at the list.
     */
    private static void loadMore(QuanListActivity screen) {
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadMore();
        Discover.pullDelay();
        TestUtil.settle();
    }

    @Test
    public void theFeedLoadsMoreRowsOpenTheirScreensAndALikeReloadsTheFirstPage() throws Exception {
        User me = Discover.newUser();
        User author = Discover.newUser();
        Circle circle = Discover.newCircle(author, "圈" + author.user_id);
        // Eleven posts plus one topic make twelve items, more than one page of ten. Newest first,
        // the topic is at index 0, 圈帖11 at 1 and 圈帖1 at 11.
        for (int i = 1; i <= 11; i++) {
            Discover.newPost(author, circle.id, "圈帖" + i);
        }
        Post topic = Discover.newTopic(author, "话题" + author.user_id);
        synchronized (store) {
            topic.multi_graph = "http://media.example/test/topic.jpg";
        }
        // Login must come before setup, because the activity requests the feed as it starts.
        TestUtil.loginAs(me.user_id);
        QuanListActivity screen = Robolectric.buildActivity(QuanListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_quan);
        TestUtil.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        TestUtil.answered();
        assertEquals(topic.title, title(list, 0));
        assertEquals("圈帖11", title(list, 1));

        // A picture tap opens different screens by row kind: HuaTiContentActivity for the topic at
        // row 0, and TuWenXiangQingActivity for the ordinary post at row 1 (checked below).
        assertEquals(HuaTiContentActivity.class.getName(), opened(screen, Discover.row(list, 0), R.id.ll_pic).getComponent().getClassName());
        View row = Discover.row(list, 1);
        // The user area opens the author's member profile. The circle area opens the circle
        // detail, with the circle id passed as a string.
        Intent member = opened(screen, row, R.id.ll_user_content);
        assertEquals(ChengYuanXiangQingActivity.class.getName(), member.getComponent().getClassName());
        assertEquals(author.user_id, member.getStringExtra("user_id"));
        Intent inCircle = opened(screen, row, R.id.rl_quan);
        assertEquals(QuanXiangQingActivity.class.getName(), inCircle.getComponent().getClassName());
        assertEquals("" + circle.id, inCircle.getStringExtra("quan_id"));
        assertEquals(TuWenXiangQingActivity.class.getName(), opened(screen, row, R.id.ll_pic).getComponent().getClassName());

        // The second page is appended, so the count rises above ten and 圈帖1 lands at index 11.
        loadMore(screen);
        TestUtil.waitUntil(() -> list.getAdapter().getCount() > 10);
        assertEquals("圈帖1", title(list, 11));
        // Liking row 1 shows 点赞成功. The feed then goes back to a single page of ten with the topic
        // on top again.
        Discover.row(list, 1).findViewById(R.id.ll_dianzan).performClick();
        TestUtil.waitUntil(() -> "点赞成功".equals(TestUtil.lastToast()));
        TestUtil.waitUntil(() -> list.getAdapter().getCount() == 10 && topic.title.equals(title(list, 0)));
        // content_id - 1 names the post created just before the topic, 圈帖11, which is the row that
        // was liked. This relies on the ids being given out one after another.
        assertNotNull(store.like("1", topic.content_id - 1, me.user_id));

        // Keeps loading until the end-of-data toast appears. The cap of 100 ends the loop if it
        // never does, and the assert after it then fails.
        for (int i = 0; i < 100 && !"没有更多数据啦！".equals(TestUtil.lastToast()); i++) {
            loadMore(screen);
        }
        assertEquals("没有更多数据啦！", TestUtil.lastToast());
    }

    @Test
    public void sharingAPostSharesItsTitleAndPicture() throws Exception {
        User author = Discover.newUser();
        // Created last, so it sorts first in the feed, as checked below.
        Post post = Discover.newPost(author, 1, "分享的帖子" + author.user_id);
        TestUtil.loginAs(Discover.newUser().user_id);
        QuanListActivity screen = Robolectric.buildActivity(QuanListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_quan);
        TestUtil.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        TestUtil.answered();
        assertEquals(post.title, title(list, 0));

        // The share button opens a popup whose rvShared list holds the share targets.
        Discover.row(list, 0).findViewById(R.id.ll_zhuanfa).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView platforms = popup.getContentView().findViewById(R.id.rvShared);
        TestUtil.settle();
        assertTrue(platforms.getAdapter().getItemCount() > 1);
        // Target 1 is tapped. OnekeyShare's lastTitle and lastImageUrl hold what that share
        // carried, and they must match the post's title and picture.
        Home.row(platforms, 1).findViewById(R.id.llAll).performClick();
        assertEquals(post.title, OnekeyShare.lastTitle);
        assertEquals(post.multi_graph, OnekeyShare.lastImageUrl);
    }
}
