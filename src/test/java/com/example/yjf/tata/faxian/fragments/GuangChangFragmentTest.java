/*
 * Robolectric tests for the plaza page of the discover tab, run against a local backend that is
 * started once per class. Each test seeds fresh users and posts through the Discover helpers, logs
 * in, opens MainActivity and pulls the GuangChangFragment's views. It then waits for the
 * asynchronous list loads and checks bound rows, started intents and the backend store. Rows of
 * the hot circle strip are read through hotCircle, which binds them straight through the adapter
 * instead of reading laid-out children.
 */
package com.example.yjf.tata.faxian.fragments;

import static com.example.yjf.tata.faxian.Discover.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.faxian.activity.QuanXiangQingActivity;
import com.example.yjf.tata.main.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import tata.server.TataServer;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class GuangChangFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        // One server serves every test in the class, so tests never rely on an empty backend and
        // instead create their own users.
        TataServer.startForApp();
    }

    /**
     * Creates a new view holder of the position's view type and binds it, so the returned view
     * carries the texts and click listeners set during binding. Each call yields a separate view,
     * so a click must go to the view that call returned.
     */
    private static View hotCircle(RecyclerView strip, int position) {
        RecyclerView.Adapter adapter = strip.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(strip, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void showsTheHotCirclesAndThePlazaAndAHotCircleOpensItsDetail() throws Exception {
        User me = Discover.newUser();
        User author = Discover.newUser();
        Discover.newPost(author, 4, "广场上的新帖");
        TestUtil.loginAs(me.user_id);
        MainActivity main = Discover.open();
        View page = Discover.page(main, GuangChangFragment.class).getView();
        RecyclerView strip = page.findViewById(R.id.rv_remen_quanzi);
        ListView plaza = page.findViewById(R.id.lv_quan_content_tuijian);
        // The plaza fills asynchronously, so the test waits until the adapter exists and holds at
        // least one row before reading anything.
        TestUtil.waitUntil(() -> plaza.getAdapter() != null && plaza.getAdapter().getCount() > 0);

        List<String> circles = new ArrayList<>();
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) {
            circles.add(((TextView) hotCircle(strip, i).findViewById(R.id.tv_title)).getText().toString());
        }
        // The list is passed as the failure message, so a failed check shows which circles the
        // strip actually held.
        assertTrue(circles.toString(), circles.contains("西北自驾联盟") && circles.contains("露营装备交流"));
        assertTrue(!circles.contains("沓沓广场"));
        View first = Discover.row(plaza, 0);
        assertEquals("广场上的新帖", ((TextView) first.findViewById(R.id.tv_quan_title)).getText().toString());
        assertEquals("露营装备交流", ((TextView) first.findViewById(R.id.tv_quan_name)).getText().toString());

        // The clicked row is rebuilt at the position found by name, so the test does not depend on
        // the strip's order.
        int at = circles.indexOf("西北自驾联盟");
        hotCircle(strip, at).findViewById(R.id.ll_all).performClick();
        Intent circle = shadowOf(main).getNextStartedActivity();
        assertEquals(QuanXiangQingActivity.class.getName(), circle.getComponent().getClassName());
        // The circle's id travels as a string extra, not an int.
        assertEquals("2", circle.getStringExtra("quan_id"));
    }

    /** Pulls up until the plaza says it has no more; the list then holds every post. */
    private static void loadToTheEnd(SmartRefreshLayout refresh) {
        // The loop is capped at 30 rounds, so a plaza that never reports the end fails on the
        // assertion below instead of looping forever.
        for (int i = 0; i < 30 && !"没有更多数据啦！".equals(TestUtil.lastToast()); i++) {
            refresh.autoLoadMore();
            // Each round waits through Discover.pullDelay and TestUtil.settle before the toast is
            // checked again, so the load's reply and its UI work have run.
            Discover.pullDelay();
            TestUtil.settle();
        }
        assertEquals("没有更多数据啦！", TestUtil.lastToast());
    }

    @Test
    public void likingAfterALoadMoreOrFollowingAfterTheEndReloadsTheFirstPage() throws Exception {
        User me = Discover.newUser();
        User author = Discover.newUser();
        // Eleven posts fill one ten-row first page (waited for below) and leave the eleventh for a
        // load more; the newest, "关注我吧11", heads the list.
        for (int i = 1; i <= 11; i++) {
            Discover.newPost(author, 1, "关注我吧" + i);
        }
        TestUtil.loginAs(me.user_id);
        MainActivity main = Discover.open();
        View page = Discover.page(main, GuangChangFragment.class).getView();
        ListView plaza = page.findViewById(R.id.lv_quan_content_tuijian);
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        TestUtil.waitUntil(() -> plaza.getAdapter() != null && plaza.getAdapter().getCount() == 10);
        refresh.autoLoadMore();
        Discover.pullDelay();
        TestUtil.waitUntil(() -> plaza.getAdapter().getCount() > 10);
        // Liking after a load more must bring the list back to the first page: the top row is
        // again the newest post and the count drops from 11 to 10.
        Discover.row(plaza, 0).findViewById(R.id.ll_dianzan).performClick();
        TestUtil.waitUntil(() -> "点赞成功".equals(TestUtil.lastToast()));
        TestUtil.settle();
        assertEquals("关注我吧11", title(plaza, 0));
        assertEquals(10, plaza.getAdapter().getCount());

        // The follow case runs only after the end-of-data toast, so it covers a reload after the
        // last page.
        loadToTheEnd(refresh);
        TextView follow = Discover.row(plaza, 0).findViewById(R.id.tv_guanzhu);
        assertEquals(View.VISIBLE, follow.getVisibility());
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        TestUtil.waitUntil(() -> "关注成功".equals(TestUtil.lastToast()));
        // The follow button is hidden with INVISIBLE, not GONE, once the author is followed.
        TestUtil.waitUntil(() -> Discover.row(plaza, 0).findViewById(R.id.tv_guanzhu).getVisibility() == View.INVISIBLE);
        assertTrue(Discover.store().follows(me.user_id, author.user_id));
        assertEquals("关注我吧11", title(plaza, 0));
        assertEquals(10, plaza.getAdapter().getCount());
    }
}
