/*
 * Runs the my-circle fragment under Robolectric against the Store from ShopData.store(). Each test
 * seeds users, circles and posts through Discover, logs in with TestUtil, then reaches the
 * fragment through host(). host() opens MainActivity, clicks rb_sc and looks the page up. The
 * list, row and text helpers build adapter rows on demand, so assertions read freshly bound row
 * views. The tests check the header for the circle shown, the order of posts, the intents that
 * clicks start, and what refresh and load-more bring in.
 */
package com.example.yjf.tata.wode.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.faxian.activity.NewQuanZiActivity;
import com.example.yjf.tata.faxian.activity.TuWenFaBuActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.wode.ShopData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import tata.server.Circle;
import tata.server.Post;
import tata.server.Store;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class WdQuanZiFragmentTest {
    /**
     * Set once per class. Tests hold its lock while editing a circle's members list directly, so
     * those edits don't interleave with other code holding the same monitor.
     */
    private static Store store;

    @BeforeClass
    public static void server() throws Exception {
        store = ShopData.store();
    }

    /** "My circle" as the discover tab's 圈子 page (rb_sc) shows it. */
    private static WdQuanZiFragment host() {
        MainActivity main = Discover.open();
        // settle() sits between the click and the lookup so that work queued by the tab switch has
        // run before Discover.page reads the page.
        main.findViewById(R.id.rb_sc).performClick();
        TestUtil.settle();
        return Discover.page(main, WdQuanZiFragment.class);
    }

    private static ListView list(WdQuanZiFragment fragment) {
        return fragment.getView().findViewById(R.id.lv_quan_content);
    }

    private static View row(WdQuanZiFragment fragment, int position) {
        // Passing null as convertView makes the adapter inflate a new row on each call. Clicks on
        // that row exercise the listeners bound in getView without the row being on screen.
        return list(fragment).getAdapter().getView(position, null, list(fragment));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void myCirclesShowWhatIMadeAndJoinedOpenAPostAndPublishIntoIt() throws Exception {
        // me belongs to two circles: theirs, by being added to its members, and made, by creating
        // it. The header is expected to show made, the one me created.
        User me = Discover.newUser();
        User other = Discover.newUser();
        Circle theirs = Discover.newCircle(other, "祁连山下");
        synchronized (store) {
            theirs.members.add(me.user_id);
        }
        Circle made = Discover.newCircle(me, "杭州周边游");
        Post joined = Discover.newPost(other, theirs.id, "祁连山的雪");
        Post mine = Discover.newPost(me, made.id, "西溪湿地半日");
        TestUtil.loginAs(me.user_id);
        WdQuanZiFragment fragment = host();
        View page = fragment.getView();

        assertEquals("杭州周边游", text(page, R.id.tv_circle_name));
        assertEquals("杭州周边游的简介", text(page, R.id.tv_jianjie));
        // Only its creator is in made, so the count reads 1.
        assertEquals("成员（1）", text(page, R.id.tv_chengyuan_number));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_fabu).getVisibility());
        // mine was created after joined and is row 0, with joined at row 1. The later refresh also
        // puts the newest post at row 0.
        assertEquals(mine.title, text(row(fragment, 0), R.id.tv_quan_title));
        assertEquals(joined.title, text(row(fragment, 1), R.id.tv_quan_title));
        assertEquals(other.nick_name, text(row(fragment, 1), R.id.tv_name));

        // The ll_pic click on the joined post's row passes its content_id as the string extra
        // type_id.
        row(fragment, 1).findViewById(R.id.ll_pic).performClick();
        Intent open = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(TuWenXiangQingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(String.valueOf(joined.content_id), open.getStringExtra("type_id"));

        // Publishing targets the header's circle: circle_id carries made.id as a string, with type
        // "0".
        page.findViewById(R.id.iv_ht_add_tuwen).performClick();
        Intent publish = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(TuWenFaBuActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(String.valueOf(made.id), publish.getStringExtra("circle_id"));
        assertEquals("0", publish.getStringExtra("type"));

        // This post is stored after the page has loaded, so it can only reach row 0 through the
        // refresh.
        Post published = Discover.newPost(me, made.id, "刚发的");
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        // Advances the main looper's clock by 1500 ms so that delayed refresh work runs before
        // settle().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestUtil.settle();
        assertEquals(published.title, text(row(fragment, 0), R.id.tv_quan_title));
    }

    @Test
    public void postsPageInOnLoadMore() throws Exception {
        User member = Discover.newUser();
        Circle circle = Discover.newCircle(Discover.newUser(), "西北自驾");
        synchronized (store) {
            circle.members.add(member.user_id);
        }
        // Twelve posts against a first page of 10: load-more must append the remaining two.
        for (int i = 0; i < 12; i++) {
            Discover.newPost(member, circle.id, "第" + i + "篇");
        }
        TestUtil.loginAs(member.user_id);
        WdQuanZiFragment fragment = host();
        assertEquals("西北自驾", text(fragment.getView(), R.id.tv_circle_name));
        assertEquals(10, list(fragment).getAdapter().getCount());

        ((SmartRefreshLayout) fragment.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestUtil.settle();
        // Newest first, 第11篇 to 第2篇 fill rows 0 to 9, and the appended 第1篇 and 第0篇 land at rows 10
        // and 11.
        assertEquals("第1篇", text(row(fragment, 10), R.id.tv_quan_title));
        assertEquals("第0篇", text(row(fragment, 11), R.id.tv_quan_title));

        // After the ll_dianzan click the adapter holds 10 rows again rather than the 12 loaded,
        // with 第11篇 still first.
        row(fragment, 0).findViewById(R.id.ll_dianzan).performClick();
        TestUtil.settle();
        assertEquals(10, list(fragment).getAdapter().getCount());
        assertEquals("第11篇", text(row(fragment, 0), R.id.tv_quan_title));
    }

    @Test
    public void withoutACircleItOffersToMakeOne() throws Exception {
        // A new user who has neither created nor joined a circle in this test gets ll_chuangjian
        // instead of ll_fabu.
        TestUtil.loginAs(ShopData.newUser().user_id);
        WdQuanZiFragment fragment = host();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.ll_chuangjian).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.ll_fabu).getVisibility());
        fragment.getView().findViewById(R.id.ll_chuangjian).performClick();
        assertEquals(NewQuanZiActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
