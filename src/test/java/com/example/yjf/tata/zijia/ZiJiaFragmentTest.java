/*
 * Tests the self-drive home tab in MainActivity and provides helpers the other test classes use.
 * selfDriveTab starts MainActivity, switches to the tab and waits for the trip list. withText
 * searches a view tree depth-first for an exact text. newestPublished and publishedCount read type
 * "2" books under the store lock. One test walks each home entry: carousel, grid, full book list,
 * trip list, rental link and the closed insurance entry. Another hides every published book and
 * swipes the carousel after a reload event.
 */
package com.example.yjf.tata.zijia;

import static com.example.yjf.tata.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.zijia.activity.MoreRoadBookActivity;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;

import de.greenrobot.event.EventBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import tata.server.RoadBook;
import tata.server.Store;
import tata.server.TataServer;

@RunWith(RobolectricTestRunner.class)
public class ZiJiaFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    /** The self-drive tab of a started MainActivity, once showTripHome.do has answered. */
    static MainActivity selfDriveTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rb_two switches MainActivity to the self-drive tab.
        main.findViewById(R.id.rb_two).performClick();
        ListView trips = main.findViewById(R.id.lv_activity);
        // Callers rely on the trip list being filled before they inspect or click anything on the
        // tab.
        waitUntil(() -> trips.getAdapter() != null && trips.getAdapter().getCount() > 0);
        return main;
    }

    /** The first view under root showing exactly this text, or null. */
    static TextView withText(View root, String text) {
        // contentEquals compares the view's CharSequence directly, so the match is exact, not a
        // substring match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Children are searched in index order, recursing into each before moving to the next,
            // so the first match in that order is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static RoadBook newestPublished() throws Exception {
        Store store = Books.store();
        synchronized (store) {
            // Picks the published book with the largest id. get() throws NoSuchElementException
            // when no book has type "2".
            return store.roadBooks.stream().filter(b -> "2".equals(b.type)).max((a, b) -> a.id - b.id).get();
        }
    }

    private static long publishedCount() throws Exception {
        Store store = Books.store();
        synchronized (store) {
            // The count covers every published book in the shared store, including those made by
            // other tests.
            return store.roadBooks.stream().filter(b -> "2".equals(b.type)).count();
        }
    }

    @Test
    public void homeShowsRoadBooksAndTripsAndItsEntriesOpenTheirScreens() throws Exception {
        // Adds a published book so the newest one is known to this test.
        Books.book(Books.freshUser(), "最新的路书", "2");
        // Logs in as user "2", which later appears as user_id=2 in the rental URL.
        TestUtil.loginAs("2");
        // Grants fine location, enables GPS and sets its last known fix to 45.75, 126.63. Those
        // two numbers are expected back as origin_t and origin_g.
        shadowOf((android.app.Application) App.context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) App.context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.75);
        here.setLongitude(126.63);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MainActivity main = selfDriveTab();

        // The carousel and the grid hold the three newest published road books; a page opens its book.
        RoadBook newest = newestPublished();
        View carousel = main.findViewById(R.id.vp_lunbo);
        assertNotNull(withText(carousel, newest.summary));
        RecyclerView grid = main.findViewById(R.id.rc_lushu);
        // Four cells: the three newest books plus the "more" cell at position 3.
        assertEquals(4, grid.getAdapter().getItemCount());
        ((View) withText(carousel, newest.trip_name).getParent()).performClick();
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(TaTaYouJiActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("" + newest.id, book.getStringExtra("id"));

        // The grid's last cell opens every published book.
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll_more_line).performClick();
        MoreRoadBookActivity more = Robolectric.buildActivity(MoreRoadBookActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView all = more.findViewById(R.id.lv_list);
        // The full list must match the current published count exactly.
        waitUntil(() -> all.getAdapter() != null && all.getAdapter().getCount() == publishedCount());

        // The activity list shows the trips; a row opens the trip's detail.
        ListView trips = main.findViewById(R.id.lv_activity);
        // Two trips come from the server's data. The first row's name, state and route are
        // checked.
        assertEquals(2, trips.getAdapter().getCount());
        View row = trips.getAdapter().getView(0, null, trips);
        assertEquals("大西北自驾九日", ((TextView) row.findViewById(R.id.tv_trip_name)).getText().toString());
        assertEquals("召集中", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("兰州——敦煌", ((TextView) row.findViewById(R.id.tv_address_start_end)).getText().toString());
        trips.performItemClick(row, 0, 0);
        Intent trip = shadowOf(main).getNextStartedActivity();
        assertEquals(ZiJiaPictureWordContentActivity.class.getName(), trip.getComponent().getClassName());
        // The trip's detail screen gets the trip id "1" as a string extra.
        assertEquals("1", trip.getStringExtra("trip_id"));

        // 租车 opens the rental page with where the phone is; 保险 isn't open yet.
        main.findViewById(R.id.llZuChe).performClick();
        Intent rent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), rent.getComponent().getClassName());
        assertEquals("rentcar", rent.getStringExtra("type"));
        String url = rent.getStringExtra("url");
        // The URL must contain the user id and then latitude and longitude, in that order.
        assertTrue(url, url.contains("user_id=2&origin_t=45.75&origin_g=126.63"));

        main.findViewById(R.id.llBaoXian).performClick();
        assertEquals("该功能暂未开放", TestUtil.lastToast());
    }

    @Test
    public void swipingTheCarouselAfterTheLastBookIsGoneDoesNotCrash() throws Exception {
        // Two more published books give the carousel pages to swipe through.
        Books.book(Books.freshUser(), "一本", "2");
        Books.book(Books.freshUser(), "两本", "2");
        MainActivity main = selfDriveTab();
        Store store = Books.store();
        List<RoadBook> hidden = new ArrayList<>();
        // Every published book is turned into a draft under the lock, so the next reload finds
        // none. The hidden list remembers which ones were changed.
        synchronized (store) {
            for (RoadBook book : store.roadBooks) {
                if ("2".equals(book.type)) {
                    hidden.add(book);
                    book.type = "1";
                }
            }
        }
        try {
            // Posted so the tab reloads its road books while none are published.
            EventBus.getDefault().post(new MyEvent("删除了自己的路书"));
            TestUtil.settle();
            ViewPager carousel = main.findViewById(R.id.vp_lunbo);
            // Swipes to the next page after the data has gone empty. The test passes if nothing
            // throws.
            carousel.setCurrentItem(carousel.getCurrentItem() + 1);
            TestUtil.settle();
        } finally {
            // Restores type "2" on each hidden book even if a step failed, so other tests sharing
            // the store still see them published.
            synchronized (store) {
                for (RoadBook book : hidden) {
                    book.type = "2";
                }
            }
        }
    }
}
