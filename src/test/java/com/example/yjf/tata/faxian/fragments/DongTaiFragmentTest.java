/*
 * Tests the feed of followed users' posts in the discover page against the in-process server. It
 * covers paging in tens through the SmartRefreshLayout's load-more and refresh, and tapping a post
 * removed from the store after it was listed. It also covers liking a row after a load-more, and
 * the comment button of a video post. Each test creates its own users and posts in the shared
 * store and logs in before Discover.open builds the main screen. feed switches to the tab and
 * returns that fragment's list.
 */
package com.example.yjf.tata.faxian.fragments;

import static com.example.yjf.tata.faxian.Discover.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.faxian.activity.GcVideoXiangQingActivityTwo;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.main.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tata.server.Post;
import tata.server.TataServer;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class DongTaiFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    private static ListView feed(MainActivity main) {
        // The tab is selected before its fragment is looked up.
        main.findViewById(R.id.rb_dt).performClick();
        return Discover.page(main, DongTaiFragment.class).getView().findViewById(R.id.lv_fx_dt);
    }

    @Test
    public void listsTheFollowedPostsThenLoadsMoreAndRefreshes() throws Exception {
        User me = Discover.newUser();
        User friend = Discover.newUser();
        Discover.follow(me, friend);
        // Twelve posts: the first page holds the newest ten, so "第12天" is row 0. Load-more adds
        // the last two, putting "第1天" at row 11.
        for (int i = 1; i <= 12; i++) {
            Discover.newPost(friend, 1, "第" + i + "天");
        }
        TestUtil.loginAs(me.user_id);
        MainActivity main = Discover.open();
        ListView list = feed(main);
        TestUtil.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        assertEquals("第12天", title(list, 0));
        assertEquals(friend.nick_name, ((TextView) Discover.row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        // The author is already followed, so the follow button is gone.
        assertEquals(View.GONE, Discover.row(list, 0).findViewById(R.id.tv_guanzhu).getVisibility());

        SmartRefreshLayout refresh = Discover.page(main, DongTaiFragment.class).getView().findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        Discover.pullDelay();
        TestUtil.waitUntil(() -> list.getAdapter().getCount() == 12);
        assertEquals("第1天", title(list, 11));

        Discover.newPost(friend, 1, "新的一天");
        refresh.autoRefresh();
        Discover.pullDelay();
        // After another post, refresh goes back to a single page of ten, headed by the new post.
        TestUtil.waitUntil(() -> list.getAdapter().getCount() == 10 && "新的一天".equals(title(list, 0)));
    }

    @Test
    public void aDeletedPostShowsTheDialogInsteadOfItsDetail() throws Exception {
        User me = Discover.newUser();
        User friend = Discover.newUser();
        Discover.follow(me, friend);
        Post kept = Discover.newPost(friend, 1, "还在");
        Post gone = Discover.newPost(friend, 1, "删了");
        TestUtil.loginAs(me.user_id);
        MainActivity main = Discover.open();
        ListView list = feed(main);
        TestUtil.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Removed only after listing, so the row still shows but the detail lookup on tap finds
        // nothing.
        Discover.store().removePost(gone);

        Discover.row(list, 0).findViewById(R.id.ll_pic).performClick();
        TestUtil.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("该条动态已删除~", text.getText().toString());
        // The removed post shows a dialog and opens no detail screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queren).performClick();
        // Confirming the dialog drops the removed row, taking the list from two rows to one.
        TestUtil.waitUntil(() -> list.getAdapter().getCount() == 1);

        Discover.row(list, 0).findViewById(R.id.ll_pic).performClick();
        TestUtil.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TuWenXiangQingActivity.class.getName(), detail.getComponent().getClassName());
        // The remaining row opens the picture detail with its own content id as type_id.
        assertEquals(kept.content_id + "", detail.getStringExtra("type_id"));
    }

    @Test
    public void likingAPostAfterALoadMoreChangesItsIconAfterTheReloadFromTheFirstPage() throws Exception {
        User me = Discover.newUser();
        // Ten older posts plus one newest make eleven: ten on the first page, one from load-more.
        for (int i = 1; i <= 10; i++) {
            Discover.newPost(me, 1, "早先的第" + i + "条");
        }
        Post post = Discover.newPost(me, 1, "我的最新一条");
        TestUtil.loginAs(me.user_id);
        MainActivity main = Discover.open();
        ListView list = feed(main);
        TestUtil.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        SmartRefreshLayout refresh = Discover.page(main, DongTaiFragment.class).getView().findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        Discover.pullDelay();
        TestUtil.waitUntil(() -> list.getAdapter().getCount() == 11);
        ImageView icon = Discover.row(list, 0).findViewById(R.id.iv_dianzan);
        assertEquals(R.mipmap.fx_sc_zan, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // After the like the list is reloaded from page one: it shrinks back to ten rows and row 0
        // shows the selected icon.
        Discover.row(list, 0).findViewById(R.id.ll_dianzan).performClick();
        TestUtil.waitUntil(() -> "点赞成功".equals(TestUtil.lastToast()));
        TestUtil.waitUntil(() -> {
            ImageView liked = Discover.row(list, 0).findViewById(R.id.iv_dianzan);
            return shadowOf(liked.getDrawable()).getCreatedFromResId() == R.mipmap.fx_sc_zan_select;
        });
        assertEquals("我的最新一条", title(list, 0));
        assertEquals(10, list.getAdapter().getCount());
        assertTrue(Discover.store().like("1", post.content_id, me.user_id) != null);
    }

    @Test
    public void theCommentButtonOfAVideoPostOpensOnlyTheVideoDetail() throws Exception {
        User me = Discover.newUser();
        Post video = Discover.newPost(me, 1, "一段视频");
        // Changed under the store lock, since server threads read the same post objects.
        synchronized (Discover.store()) {
            video.multi_graph = "";
            video.video_url = "http://media.example/test/v.mp4";
        }
        TestUtil.loginAs(me.user_id);
        MainActivity main = Discover.open();
        ListView list = feed(main);
        TestUtil.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        Discover.row(list, 0).findViewById(R.id.ll_pinglun).performClick();
        TestUtil.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(GcVideoXiangQingActivityTwo.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A second pop returning null shows the comment button started exactly one activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
