package com.example.yjf.tata.wode.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.faxian.activity.NewQuanZiActivity;
import com.example.yjf.tata.faxian.activity.TuWenFaBuActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.wode.ShopData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import tata.server.MyCircleApi;
import tata.server.Store;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class WdQuanZiFragmentTest {
    private static final AtomicInteger IDS = new AtomicInteger(900000);
    private static Store store;

    @BeforeClass
    public static void server() throws Exception {
        store = ShopData.store();
    }

    /** Nothing in the app hosts "my circles": an activity shows it as its page. */
    private static WdQuanZiFragment host() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WdQuanZiFragment fragment = new WdQuanZiFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestUtil.settle();
        return fragment;
    }

    /** A post published into a circle (what TuWenFaBuActivity's intocircledynamic.do makes). */
    private static MyCircleApi.Post post(int circle_id, String author, String title) {
        MyCircleApi.Post post = new MyCircleApi.Post();
        post.content_id = IDS.incrementAndGet();
        post.circle_id = circle_id;
        post.follower_id = author;
        post.title = title;
        post.multi_graph = "http://media.example/p/a.jpg,http://media.example/p/b.jpg";
        synchronized (store) {
            store.posts.add(post);
        }
        return post;
    }

    private static ListView list(WdQuanZiFragment fragment) {
        return fragment.getView().findViewById(R.id.lv_quan_content);
    }

    private static View row(WdQuanZiFragment fragment, int position) {
        return list(fragment).getAdapter().getView(position, null, list(fragment));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void myCirclesShowWhatIMadeAndJoinedOpenAPostAndPublishIntoIt() {
        MyCircleApi.Post joined = post(1, "3", "祁连山的雪");
        MyCircleApi.Post mine = post(2, "1", "西溪湿地半日");
        TestUtil.loginAs("1");
        WdQuanZiFragment fragment = host();
        View page = fragment.getView();

        assertEquals("杭州周边游", text(page, R.id.tv_circle_name));
        assertEquals("周末出发，说走就走", text(page, R.id.tv_jianjie));
        assertEquals("成员（1）", text(page, R.id.tv_chengyuan_number));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_fabu).getVisibility());
        assertEquals(mine.title, text(row(fragment, 0), R.id.tv_quan_title));
        assertEquals(joined.title, text(row(fragment, 1), R.id.tv_quan_title));
        assertEquals("老周的车", text(row(fragment, 1), R.id.tv_name));

        row(fragment, 1).findViewById(R.id.ll_pic).performClick();
        Intent open = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(TuWenXiangQingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(String.valueOf(joined.content_id), open.getStringExtra("type_id"));

        page.findViewById(R.id.iv_ht_add_tuwen).performClick();
        Intent publish = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(TuWenFaBuActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("2", publish.getStringExtra("circle_id"));
        assertEquals("0", publish.getStringExtra("type"));

        MyCircleApi.Post published = post(2, "1", "刚发的");
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestUtil.settle();
        assertEquals(published.title, text(row(fragment, 0), R.id.tv_quan_title));
    }

    @Test
    public void postsPageInOnLoadMore() throws Exception {
        User member = ShopData.newUser();
        synchronized (store) {
            store.circles.get(0).members.add(member.user_id);
        }
        for (int i = 0; i < 12; i++) {
            post(1, member.user_id, "第" + i + "篇");
        }
        TestUtil.loginAs(member.user_id);
        WdQuanZiFragment fragment = host();
        assertEquals("西北自驾", text(fragment.getView(), R.id.tv_circle_name));
        assertEquals(10, list(fragment).getAdapter().getCount());

        ((SmartRefreshLayout) fragment.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestUtil.settle();
        assertEquals("第1篇", text(row(fragment, 10), R.id.tv_quan_title));
        assertEquals("第0篇", text(row(fragment, 11), R.id.tv_quan_title));
    }

    @Test
    public void withoutACircleItOffersToMakeOne() throws Exception {
        TestUtil.loginAs(ShopData.newUser().user_id);
        WdQuanZiFragment fragment = host();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.ll_chuangjian).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.ll_fabu).getVisibility());
        fragment.getView().findViewById(R.id.ll_chuangjian).performClick();
        assertEquals(NewQuanZiActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
