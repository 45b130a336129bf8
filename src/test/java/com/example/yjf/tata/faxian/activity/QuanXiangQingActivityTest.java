/*
 * Robolectric tests cover the circle detail screen, which is opened with a quan_id extra through
 * open. The first test checks the header and members, pages through twelve posts in pages of ten
 * until the no-more toast, and opens the newest post. The second test joins a circle and expects
 * the publish buttons to replace the join button. The third test publishes a video from the
 * circle. While the upload is in flight, it gives the circle window focus twice and expects
 * exactly one post.
 */
package com.example.yjf.tata.faxian.activity;

import static com.example.yjf.tata.faxian.Discover.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.zuji.fragment.ShiPinFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import tata.server.Circle;
import tata.server.Post;
import tata.server.Store;
import tata.server.TataServer;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class QuanXiangQingActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    /**
     * open waits for both the circle name and the post adapter, then calls TestUtil.answered, so
     * callers can read the header and first page at once.
     */
    private static QuanXiangQingActivity open(Circle circle) {
        Intent intent = new Intent(App.context, QuanXiangQingActivity.class).putExtra("quan_id", circle.id + "");
        QuanXiangQingActivity detail = Robolectric.buildActivity(QuanXiangQingActivity.class, intent).setup().get();
        ListView posts = detail.findViewById(R.id.lv_quan_content);
        TestUtil.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_circle_name)).getText().length() > 0
                && posts.getAdapter() != null);
        TestUtil.answered();
        return detail;
    }

    @Test
    public void showsTheCircleItsMembersAndPostsAndLoadsMore() throws Exception {
        User owner = Discover.newUser();
        Circle circle = Discover.newCircle(owner, "海边露营");
        // "2" is added next to the owner, and the screen shows "成员（2）" with two children in
        // ll_group.
        circle.members.add("2");
        Post newest = null;
        // Twelve posts fill one page of ten plus two more; newest ends up as "营地12", the first
        // row.
        for (int i = 1; i <= 12; i++) {
            newest = Discover.newPost(owner, circle.id, "营地" + i);
        }
        TestUtil.loginAs(owner.user_id);
        QuanXiangQingActivity detail = open(circle);
        assertEquals("海边露营", ((TextView) detail.findViewById(R.id.tv_circle_name)).getText().toString());
        assertEquals("海边露营的简介", ((TextView) detail.findViewById(R.id.tv_jianjie)).getText().toString());
        assertEquals(owner.nick_name, ((TextView) detail.findViewById(R.id.tv_quan_zhu)).getText().toString());
        assertEquals("成员（2）", ((TextView) detail.findViewById(R.id.tv_chengyuan_number)).getText().toString());
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.ll_group)).getChildCount());
        ListView posts = detail.findViewById(R.id.lv_quan_content);
        assertEquals(10, posts.getAdapter().getCount());
        assertEquals("营地12", title(posts, 0));

        SmartRefreshLayout refresh = detail.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        Discover.pullDelay();
        TestUtil.waitUntil(() -> posts.getAdapter().getCount() == 12);
        assertEquals("营地1", title(posts, 11));
        // Two more load-more attempts past the end leave twelve rows, and the last ends with the
        // "没有更多数据啦！" toast.
        refresh.autoLoadMore();
        Discover.pullDelay();
        TestUtil.settle();
        refresh.autoLoadMore();
        Discover.pullDelay();
        assertEquals("没有更多数据啦！", TestUtil.lastToast());
        assertEquals(12, posts.getAdapter().getCount());

        // Tapping the first row opens the post detail with the newest post's content_id as
        // type_id.
        Discover.row(posts, 0).findViewById(R.id.ll_pic).performClick();
        Intent post = shadowOf(detail).getNextStartedActivity();
        assertEquals(TuWenXiangQingActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(newest.content_id + "", post.getStringExtra("type_id"));
    }

    @Test
    public void joiningShowsThePublishButtons() throws Exception {
        User me = Discover.newUser();
        // The circle belongs to another user, so the viewer starts outside it with only the join
        // button showing.
        Circle circle = Discover.newCircle(Discover.newUser(), "骑行川藏");
        TestUtil.loginAs(me.user_id);
        QuanXiangQingActivity detail = open(circle);
        View join = detail.findViewById(R.id.tv_join);
        assertEquals(View.VISIBLE, join.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_fabu).getVisibility());

        join.performClick();
        // Joining raises the member count from the owner alone to "成员（2）".
        TestUtil.waitUntil(() -> "成员（2）".equals(((TextView) detail.findViewById(R.id.tv_chengyuan_number)).getText().toString()));
        assertEquals("加入成功", TestUtil.lastToast());
        assertEquals(View.GONE, join.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_fabu).getVisibility());
        assertTrue(circle.members.contains(me.user_id));
    }

    @Test
    public void aVideoPublishedInTheCircleUploadsOnceThoughTheCircleRegainsFocusMeanwhile() throws Exception {
        Store store = Discover.store();
        User me = Discover.newUser();
        Circle circle = Discover.newCircle(me, "冲浪视频");
        TestUtil.loginAs(me.user_id);
        // can_upload is set to true before publishing; once the publish click has run and focus
        // returns, it is expected to be false.
        ShiPinFragment.can_upload = true;
        QuanXiangQingActivity detail = open(circle);
        detail.findViewById(R.id.iv_ht_add_video).performClick();
        ShiPinFaBuActivity screen = Robolectric.buildActivity(ShiPinFaBuActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ShiPinFaBuActivityTest.film(screen);
        ((EditText) screen.findViewById(R.id.et_name)).setText("浪尖");
        screen.findViewById(R.id.tv_fabu).performClick();

        // A snapshot of the upload host's keys is copied under the store's lock, so aNewVideo can
        // tell which .mp4 arrived from this publish.
        Set<String> files;
        synchronized (store) {
            files = new HashSet<>(store.qiniuFiles.keySet());
        }
        // Focus returns once before the video reaches the upload host and once after it. Each
        // time, no second upload may start.
        detail.onWindowFocusChanged(true);
        assertFalse(ShiPinFragment.can_upload);
        // The video reaches the upload host; the answer waits for the main thread, which doesn't run meanwhile.
        for (long end = System.currentTimeMillis() + 30000; !aNewVideo(store, files) && System.currentTimeMillis() < end; ) {
            // The loop does not fail when 30 seconds run out; the later assertions catch a missing
            // upload.
            Thread.sleep(10);
        }
        detail.onWindowFocusChanged(true);
        TestUtil.waitUntil(() -> "发布成功".equals(TestUtil.lastToast()));
        TestUtil.settle();
        // Exactly one post by the viewer proves the focus changes did not publish again, and it
        // carries the circle's id.
        assertEquals(1, ShiPinFaBuActivityTest.posts(store, me.user_id));
        assertEquals(circle.id, ShiPinFaBuActivityTest.newest(store, me.user_id).circle_id);
    }

    /**
     * Returns true once any key ending in ".mp4" is not in the snapshot. The map is scanned under
     * the store's lock.
     */
    private static boolean aNewVideo(Store store, Set<String> before) {
        synchronized (store) {
            for (String key : store.qiniuFiles.keySet()) {
                if (key.endsWith(".mp4") && !before.contains(key)) {
                    return true;
                }
            }
            return false;
        }
    }
}
