/*
 * Robolectric test of the circle list screen. It seeds a circle owned by a new user, logs in as
 * another new user and waits until the RecyclerView has rows. It checks the first row's title and
 * description, joins through the row's button and verifies membership in the shared store under
 * its lock. It then checks that a second join is refused with a toast and that tapping the row
 * opens QuanXiangQingActivity for that circle.
 */
package com.example.yjf.tata.shouye.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.faxian.activity.QuanXiangQingActivity;
import com.example.yjf.tata.shouye.Home;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tata.server.Circle;
import tata.server.Store;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class MoreCircleListActivityTest {
    private static Store store;

    @BeforeClass
    public static void server() throws Exception {
        store = Discover.store();
    }

    /**
     * Looked up afresh on each call rather than kept, so checks made after the join read whatever
     * view row 0 holds at that moment.
     */
    private static TextView join(RecyclerView list) {
        return Home.row(list, 0).findViewById(R.id.tv_join);
    }

    @Test
    public void listsTheCirclesJoinsOneAndOpensIt() throws Exception {
        User me = Discover.newUser();
        // The name carries the caller's user id so it differs from circles other tests add to the
        // shared store.
        Circle circle = Discover.newCircle(Discover.newUser(), "更多圈子" + me.user_id);
        TestUtil.loginAs(me.user_id);
        MoreCircleListActivity screen = Robolectric.buildActivity(MoreCircleListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler);
        TestUtil.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        View row = Home.row(list, 0);
        assertEquals(circle.circle_name, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(circle.introduce, ((TextView) row.findViewById(R.id.tv_des)).getText().toString());
        assertEquals("加入", join(list).getText().toString());

        join(list).performClick();
        TestUtil.waitUntil(() -> "已加入".equals(join(list).getText().toString()));
        assertEquals("加入圈子成功", TestUtil.lastToast());
        synchronized (store) {
            assertTrue(circle.members.contains(me.user_id));
        }
        // A second click on a joined circle only shows the already-joined toast.
        join(list).performClick();
        assertEquals("您已加入此圈子", TestUtil.lastToast());

        Home.row(list, 0).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(QuanXiangQingActivity.class.getName(), open.getComponent().getClassName());
        // The circle id travels as a string, hence the "" prefix when comparing.
        assertEquals("" + circle.id, open.getStringExtra("quan_id"));
    }
}
