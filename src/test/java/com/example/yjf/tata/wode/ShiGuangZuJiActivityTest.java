/*
 * Robolectric tests of the time-footprint screen, opened from another member's profile and from
 * the Mine tab. Each test seeds the backend store through Discover, Books and
 * WdHuoDongActivityTest.trip. It then builds the screen from the intent that the previous click
 * started, and waits for the list's adapter to reach an expected count before checking rows. The
 * second test deletes items and changes visibility through dialogs and a popup, then checks the
 * store directly.
 */
package com.example.yjf.tata.wode;

import static com.example.yjf.tata.TestUtil.waitUntil;
import static com.example.yjf.tata.wode.Mine.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.zijia.Books;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tata.server.Post;
import tata.server.RoadBook;
import tata.server.TataServer;
import tata.server.Trip;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class ShiGuangZuJiActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    /** The row at this position, made and bound as the list makes it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void aMembersFootprintsLoadByPagesAndARowOpensItsDetail() throws Exception {
        // The logged-in account differs from the member, so these are someone else's footprints:
        // the test expects sanchu and tvChoose hidden on every row it checks.
        Mine.loggedIn("1");
        User member = Discover.newUser();
        Post last = null;
        // Ten posts fill exactly a first page of 10, so the video and the road book can only
        // arrive through load-more; last keeps the newest post.
        for (int i = 0; i < 10; i++) {
            last = Discover.newPost(member, 2, "第" + i + "天");
        }
        // The assertions below expect the video at position 10 and the road book at 11, after all
        // ten posts.
        Discover.newVideo(member, "沙漠越野").sys_time = "2024-08-01 10:00:00";
        RoadBook book = Books.book(member.user_id, "敦煌路书", "2");
        Intent intent = new Intent(App.context, ChengYuanXiangQingActivity.class).putExtra("user_id", member.user_id);
        ChengYuanXiangQingActivity profile = Robolectric.buildActivity(ChengYuanXiangQingActivity.class, intent).setup().get();
        profile.findViewById(R.id.tv_zuji_gengduo).performClick();
        ShiGuangZuJiActivity footprints = Robolectric.buildActivity(ShiGuangZuJiActivity.class,
                Mine.opened(ShiGuangZuJiActivity.class)).setup().get();

        RecyclerView list = footprints.findViewById(R.id.rv_wd);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) footprints.findViewById(R.id.refreshLayout)).autoLoadMore();
        // pullDelay lets the pending load-more finish, and the count reaches 12: the 10 posts plus
        // the video plus the road book.
        Discover.pullDelay();
        waitUntil(() -> list.getAdapter().getItemCount() == 12);

        View newest = row(list, 0);
        assertEquals(last.title, text(newest, R.id.tv_title));
        assertEquals(View.GONE, newest.findViewById(R.id.sanchu).getVisibility());
        assertEquals(View.GONE, newest.findViewById(R.id.tvChoose).getVisibility());
        assertEquals(View.VISIBLE, ((View) newest.findViewById(R.id.ll_zhuanfa).getParent()).getVisibility());
        newest.findViewById(R.id.ll_pinglun).performClick();
        // A post row opens TuWenXiangQingActivity with the post's content_id as a string in
        // type_id.
        assertEquals("" + last.content_id, Mine.opened(TuWenXiangQingActivity.class).getStringExtra("type_id"));
        assertEquals("沙漠越野", text(row(list, 10), R.id.tv_title));
        View oldest = row(list, 11);
        assertEquals("敦煌路书", text(oldest, R.id.tv_title));
        oldest.findViewById(R.id.ll_content).performClick();
        assertEquals("" + book.id, Mine.opened(TaTaYouJiActivity.class).getStringExtra("id"));
        assertEquals(View.GONE, oldest.findViewById(R.id.sanchu).getVisibility());
        assertEquals(View.GONE, oldest.findViewById(R.id.tvChoose).getVisibility());

        // Choosing rb_quanbu reloads from the first page, so the count drops from 12 back to 10
        // and the newest post leads again.
        footprints.findViewById(R.id.rb_quanbu).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(last.title, text(row(list, 0), R.id.tv_title));
    }

    @Test
    public void myOwnFootprintsFromMineAreDeletedAfterTheConfirmAndKeepWhoMaySeeThem() throws Exception {
        User me = Mine.loggedIn("1");
        Post kept = Discover.newPost(me, 2, "留下的");
        Post gone = Discover.newPost(me, 2, "删掉的");
        Trip trip = WdHuoDongActivityTest.trip(me, "青海湖环线");
        Mine.tab(Mine.open()).findViewById(R.id.ll_shiguang).performClick();
        ShiGuangZuJiActivity footprints = Robolectric.buildActivity(ShiGuangZuJiActivity.class,
                Mine.opened(ShiGuangZuJiActivity.class)).setup().get();
        assertEquals(View.VISIBLE, footprints.findViewById(R.id.rg_all).getVisibility());
        assertEquals(View.VISIBLE, footprints.findViewById(R.id.tv_wenxintishi).getVisibility());
        RecyclerView list = footprints.findViewById(R.id.rv_wd);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        View newest = row(list, 0);
        // gone was created after kept, so it is the newest and sits at position 0.
        assertEquals(gone.title, text(newest, R.id.tv_title));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.sanchu).getVisibility());
        assertEquals("公开  ", text(newest, R.id.tvChoose));
        assertEquals(View.VISIBLE, ((View) newest.findViewById(R.id.sanchu).getParent()).getVisibility());
        assertEquals(View.GONE, ((View) newest.findViewById(R.id.ll_zhuanfa).getParent()).getVisibility());
        newest.findViewById(R.id.sanchu).performClick();
        // Cancelling first checks that tv_quxiao removes nothing; only the second sanchu click,
        // confirmed with tv_queren, deletes the post.
        TestUtil.lastAlertDialog().findViewById(R.id.tv_quxiao).performClick();
        newest.findViewById(R.id.sanchu).performClick();
        TestUtil.lastAlertDialog().findViewById(R.id.tv_queren).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertNull(Discover.store().post(gone.content_id));
        assertNotNull(Discover.store().post(kept.content_id));

        // After the delete the list holds kept, then the trip, so position 1 is the trip and its
        // confirmed delete removes it from the store's trips.
        row(list, 1).findViewById(R.id.sanchu).performClick();
        TestUtil.lastAlertDialog().findViewById(R.id.tv_queren).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertNull(Discover.store().trip(trip.id));

        // The visibility change goes through the popup's tv_ziji and then the dialog's positive
        // button. The test waits for kept.is_public to read "2" and then for the rebound row's
        // label to follow.
        row(list, 0).findViewById(R.id.tvChoose).performClick();
        shadowOf(App.application).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ziji).performClick();
        TestUtil.lastAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "2".equals(kept.is_public));
        waitUntil(() -> "仅自己可见  ".equals(text(row(list, 0), R.id.tvChoose)));
    }
}
