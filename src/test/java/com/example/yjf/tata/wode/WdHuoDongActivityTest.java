/*
 * Robolectric tests of the my-activities list, which shows trips the logged-in user owns and trips
 * they joined. Trips and joins are written straight into the backend store while holding its
 * monitor. trip() is package-visible and is reused by ShiGuangZuJiActivityTest.
 */
package com.example.yjf.tata.wode;

import static com.example.yjf.tata.TestUtil.waitUntil;
import static com.example.yjf.tata.wode.Mine.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tata.server.Store;
import tata.server.TataServer;
import tata.server.Trip;
import tata.server.TripJoin;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class WdHuoDongActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    /** A gathering trip of this owner, from one place to another. */
    static Trip trip(User owner, String name) throws Exception {
        Store store = Discover.store();
        // The new id is one more than the largest id already stored: ids 3 and 7 give 8, and an
        // empty list gives 1.
        synchronized (store) {
            Trip trip = new Trip();
            for (Trip other : store.trips) {
                trip.id = Math.max(trip.id, other.id);
            }
            trip.id++;
            trip.user_id = owner.user_id;
            trip.trip_name = name;
            trip.trip_start_name = "西宁";
            trip.trip_end_name = "茶卡盐湖";
            trip.start_time = "2025-07-01";
            // trip_status "2" is the state the list shows as "招募中" in the first test.
            trip.trip_status = "2";
            store.trips.add(trip);
            return trip;
        }
    }

    private static void join(Trip trip, User user) throws Exception {
        TripJoin join = new TripJoin();
        join.trip_id = trip.id;
        join.user_id = user.user_id;
        synchronized (Discover.store()) {
            Discover.store().tripJoins.add(join);
        }
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate and bind a fresh row.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void myTripsAndTheOnesIJoinedListAndRefresh() throws Exception {
        User me = Mine.loggedIn("1");
        User owner = Discover.newUser();
        trip(me, "青海湖环线");
        Trip joined = trip(owner, "祁连山草原");
        join(joined, me);
        join(joined, Discover.newUser());
        MainActivity main = Mine.open();
        // Tile 1 of the Mine tab's rv_two is the entry to this screen.
        Mine.tile(main, R.id.rv_two, 1).performClick();
        WdHuoDongActivity screen = Robolectric.buildActivity(WdHuoDongActivity.class, Mine.opened(WdHuoDongActivity.class)).setup().get();

        ListView list = screen.findViewById(R.id.lv_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The own trip comes first; its title joins the trip name and end place as
        // "青海湖环线：茶卡盐湖等景点", and its tvExit is INVISIBLE rather than GONE.
        View own = row(list, 0);
        assertEquals("青海湖环线：茶卡盐湖等景点", text(own, R.id.tv_title));
        assertEquals("招募中", text(own, R.id.tv_state));
        assertEquals(View.INVISIBLE, own.findViewById(R.id.tvExit).getVisibility());
        View other = row(list, 1);
        assertEquals(owner.nick_name, text(other, R.id.tv_name));
        // Two joins were added to this trip, one for me and one for another new user, hence
        // "2人已报名".
        assertEquals("2人已报名", text(other, R.id.tv_number));
        assertEquals(View.VISIBLE, other.findViewById(R.id.tvExit).getVisibility());
        other.findViewById(R.id.llAll).performClick();
        assertEquals("" + joined.id, Mine.opened(ZiJiaPictureWordContentActivity.class).getStringExtra("trip_id"));

        // A third trip joined after the first load appears only once the refresh completes;
        // pullDelay lets the pending refresh run.
        join(trip(owner, "可可西里"), me);
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoRefresh();
        Discover.pullDelay();
        waitUntil(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void leavingTheOnlyJoinedTripEmptiesTheList() throws Exception {
        User me = Mine.loggedIn("1");
        Trip joined = trip(Discover.newUser(), "阿尔金山");
        join(joined, me);
        WdHuoDongActivity screen = Robolectric.buildActivity(WdHuoDongActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        row(list, 0).findViewById(R.id.tvExit).performClick();
        // SheZhiActivityTest.confirm accepts the confirmation dialog that the tvExit click opens.
        SheZhiActivityTest.confirm();
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals("已退出活动", com.example.yjf.tata.TestUtil.lastToast());
        // The store must hold no join for this trip at all, not just none for me, since mine was
        // its only one.
        assertFalse(Discover.store().tripJoins.stream().anyMatch(j -> j.trip_id == joined.id));
    }
}
