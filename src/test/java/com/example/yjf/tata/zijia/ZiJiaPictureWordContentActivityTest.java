/*
 * Drives the trip content screen for trip "1" under Robolectric, with the data it loads seeded
 * once before the tests. The single test checks the trip name and the two day rows, then the first
 * day's hotel and restaurant rows. It then taps the second day and expects that row to be selected
 * and both lists to change to the second day's entries. Finally it taps the hotel picture and
 * expects a web page to start with type "hotel" and a detail URL for hotel 12.
 */
package com.example.yjf.tata.zijia;

import static com.example.yjf.tata.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZiJiaPictureWordContentActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test in the class, so the screen built in the test finds its trip
        // data already in place.
        Books.store();
    }

    /**
     * Reads a TextView inside the list's child at this position. getChildAt only sees rows that
     * are laid out, so callers settle the layout first; a missing id or a view that is not a
     * TextView throws.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void tripShowsItsDaysAndEachDaysHotelsAndRestaurants() {
        Intent intent = new Intent().putExtra("trip_id", "1");
        ZiJiaPictureWordContentActivity activity =
                Robolectric.buildActivity(ZiJiaPictureWordContentActivity.class, intent).setup().get();
        RecyclerView days = activity.findViewById(R.id.rv_day);
        // The rows are read only after the adapter is attached, and settle runs before getChildAt
        // so the rows are laid out.
        waitUntil(() -> days.getAdapter() != null);
        TestUtil.settle();
        assertEquals("大西北自驾九日", ((TextView) activity.findViewById(R.id.tv_trip_name)).getText().toString());
        assertEquals(2, days.getAdapter().getItemCount());
        assertEquals("Day1", text(days, 0, R.id.tv_name));
        assertEquals("Day2", text(days, 1, R.id.tv_name));

        RecyclerView hotels = activity.findViewById(R.id.rv_hotel);
        RecyclerView food = activity.findViewById(R.id.rv_fandian);
        assertEquals("兰州黄河饭店", text(hotels, 0, R.id.tv_name));
        assertEquals("￥328起", text(hotels, 0, R.id.tv_money));
        assertEquals("马子禄牛肉面", text(food, 0, R.id.tv_name));
        assertEquals("人均￥25", text(food, 0, R.id.tv_money));

        // Picking the second day must mark that row selected and replace both lists' contents. The
        // lists are read again at index 0 after settling.
        days.getChildAt(1).performClick();
        TestUtil.settle();
        assertTrue(days.getChildAt(1).isSelected());
        assertEquals("张掖丹霞客栈", text(hotels, 0, R.id.tv_name));
        assertEquals("张掖搓鱼子", text(food, 0, R.id.tv_name));

        // Robolectric records started activities instead of launching them, so the web page is
        // checked through the intent captured after the click.
        View hotelPicture = hotels.getChildAt(0).findViewById(R.id.rv_head);
        hotelPicture.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("hotel", page.getStringExtra("type"));
        // Only "id=12" followed by "&" is required, so further query parameters may follow it in
        // any form.
        assertTrue(page.getStringExtra("url").contains("hoteldetail.html?id=12&"));
    }
}
