/*
 * Tests the self-drive spot list screen. It first shows the spots of the city saved in
 * preferences, then narrows them by a typed keyword, then switches to another city through a
 * two-step bottom selector dialog. The test adds one province with two cities and three spots to
 * the shared Store before it builds the activity. Each step waits on the RecyclerView adapter
 * until the expected rows appear. Taps on a row's picture and on the map icon are checked through
 * the intents they start.
 */
package com.example.yjf.tata.shouye.gengduo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.shouye.Home;
import com.example.yjf.tata.shouye.activity.SightSpotContentActivity;
import com.example.yjf.tata.shouye.activity.SightSpotMapActivity;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.dialog.BottomSelectorDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tata.server.Province;
import tata.server.Spot;
import tata.server.Store;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class MoreZiJiaListActivityTest {
    /**
     * Set once for the class by Discover.store(). The test changes it only inside synchronized
     * (store), so its edits don't interleave with other code that holds the same lock.
     */
    private static Store store;

    @BeforeClass
    public static void server() throws Exception {
        store = Discover.store();
    }

    /**
     * Gives both cities the same fixed coordinates and appends each one to province.cities. The
     * province must therefore exist before this call and be added to the store after it.
     */
    private static Province.City city(Province province, String code, String name) {
        Province.City city = new Province.City();
        city.CODE_CITY = code;
        city.NAME_CITY = name;
        city.latitude_city = "30.25";
        city.longitude_city = "120.20";
        province.cities.add(city);
        return city;
    }

    /**
     * Throws a ClassCastException if the id is not a TextView in the row, and a
     * NullPointerException if the id is missing.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the list holds exactly one row and that row's name equals title. A filter change
     * therefore counts as done only once the old rows are gone.
     */
    private static RecyclerView shows(MoreZiJiaListActivity screen, String title) {
        RecyclerView list = screen.findViewById(R.id.rv_luxian);
        TestUtil.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && title.equals(text(Home.row(list, 0), R.id.tv_name)));
        return list;
    }

    /**
     * Scans the latest dialog's ListView for an adapter item equal to name and clicks the first
     * match by position. It retries through waitUntil because the items may still be loading when
     * the dialog opens.
     */
    private static void pick(String name) {
        ListView items = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        TestUtil.waitUntil(() -> {
            for (int i = 0; i < items.getAdapter().getCount(); i++) {
                if (name.equals(items.getAdapter().getItem(i))) {
                    items.performItemClick(null, i, i);
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void spotsOfTheCityByKeywordAndByThePickedCity() throws Exception {
        User user = Discover.newUser();
        Province province = new Province();
        // Codes and names carry the user id so they don't collide with other data in the shared
        // store. For user id 17 the province code is "917" and the cities are "91701" and "91702".
        province.CODE_PROV = "9" + user.user_id;
        province.NAME_PROV = "测试省" + user.user_id;
        Province.City here = city(province, province.CODE_PROV + "01", "本市" + user.user_id);
        Province.City there = city(province, province.CODE_PROV + "02", "他市" + user.user_id);
        synchronized (store) {
            store.provinces.add(province);
        }
        Spot lake = Home.newSpot("本市湖" + user.user_id, here.CODE_CITY, user, user);
        synchronized (store) {
            // A ticket price of "0" is what the first row later shows as 门票:免费.
            lake.admission_ticket = "0";
        }
        Spot hill = Home.newSpot("他市山" + user.user_id, there.CODE_CITY, user, user);
        Spot temple = Home.newSpot("本市寺" + user.user_id, here.CODE_CITY, user, user);
        // The screen reads these two preferences to pick its starting city, so only the two spots
        // in "here" are expected and the hill is left out.
        PrefUtils.putParameter("province", province.NAME_PROV);
        PrefUtils.putParameter("city", here.NAME_CITY);

        MoreZiJiaListActivity screen = Robolectric.buildActivity(MoreZiJiaListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_luxian);
        // Exactly two rows: the lake and the temple. The hill belongs to the other city.
        TestUtil.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(lake.title, text(Home.row(list, 0), R.id.tv_name));
        assertEquals("测试区  5.6km", text(Home.row(list, 0), R.id.tvDistance));
        assertEquals("门票:免费", text(Home.row(list, 0), R.id.tvHuiYuan));
        assertEquals("会员:￥50", text(Home.row(list, 1), R.id.tvHuiYuan));

        ((EditText) screen.findViewById(R.id.etJingDian)).setText("本市寺");
        // The keyword matches only the temple, so the list shrinks to that single row.
        shows(screen, temple.title);
        // Tapping the row's head image opens the spot detail. The spot id goes in as a string, and
        // the spot's latitude goes in as latitude_end.
        Home.row(list, 0).findViewById(R.id.iv_head).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SightSpotContentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("" + temple.id, detail.getStringExtra("id"));
        assertEquals(temple.latitude, detail.getStringExtra("latitude_end"));

        // The location label opens a BottomSelectorDialog. Picking the province and then the city
        // reloads the list with the hill only.
        screen.findViewById(R.id.tvLocation).performClick();
        TestUtil.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSelectorDialog);
        pick(province.NAME_PROV);
        pick(there.NAME_CITY);
        shows(screen, hill.title);
        // The label joins province and city with "·" and ends with two spaces.
        assertEquals(province.NAME_PROV + "·" + there.NAME_CITY + "  ", ((TextView) screen.findViewById(R.id.tvLocation)).getText().toString());
        // The menu icon opens the map screen, with the chosen city's name as its query.
        screen.findViewById(R.id.iv_caidan).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(SightSpotMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(there.NAME_CITY, map.getStringExtra("query"));
    }
}
