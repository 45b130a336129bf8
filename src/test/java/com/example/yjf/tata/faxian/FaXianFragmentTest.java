/*
 * Opens the discover tab through Discover.open and checks its five radio buttons against the
 * NoScrollViewPager: which page shows, which fragment is present, whether the live icon shows and
 * which label is bold. A second test checks that tapping the discover tab again while it is open
 * scrolls the current page back to its top.
 */
package com.example.yjf.tata.faxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.faxian.fragments.DongTaiFragment;
import com.example.yjf.tata.faxian.fragments.GuangChangFragment;
import com.example.yjf.tata.faxian.fragments.HuaTiFragment;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.view.NoScrollViewPager;
import com.example.yjf.tata.wode.fragment.WdQuanZiFragment;
import com.example.yjf.tata.zuji.fragment.ShiPinFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tata.server.TataServer;

@RunWith(RobolectricTestRunner.class)
public class FaXianFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    @Test
    public void theFiveButtonsSwitchThePages() {
        MainActivity main = Discover.open();
        NoScrollViewPager pager = main.findViewById(R.id.fx_view_pager);
        View live = main.findViewById(R.id.iv_zhibo_now);
        // The tab opens on page 1, the plaza, with rb_gc checked.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_gc)).isChecked());
        assertEquals("圈子", ((RadioButton) main.findViewById(R.id.rb_sc)).getText().toString());

        // The two arrays are parallel: button i must show page i and its fragment.
        int[] buttons = {R.id.rb_dt, R.id.rb_gc, R.id.rb_ht, R.id.rb_sc, R.id.rb_sp};
        Class<?>[] pages = {DongTaiFragment.class, GuangChangFragment.class, HuaTiFragment.class, WdQuanZiFragment.class, ShiPinFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            TestUtil.settle();
            assertEquals(i, pager.getCurrentItem());
            // The live icon shows only on the last page, index 4, and is gone on the other four.
            assertEquals(i == 4 ? View.VISIBLE : View.GONE, live.getVisibility());
            // Discover.page throws an AssertionError when no such fragment exists, so this call is
            // itself a check.
            Discover.page(main, pages[i].asSubclass(Fragment.class));
            // Only the first four buttons are checked for a bold label.
            if (i < 4) {
                assertEquals(Typeface.BOLD, ((RadioButton) main.findViewById(buttons[i])).getTypeface().getStyle());
            }
        }
    }

    @Test
    public void tappingTheTabAgainTakesTheCurrentPageToItsTop() {
        MainActivity main = Discover.open();
        ScrollView plaza = Discover.page(main, GuangChangFragment.class).getView().findViewById(R.id.scrollView);
        ListView list = plaza.findViewById(R.id.lv_quan_content_tuijian);
        // A ScrollView clamps scrollTo to its content, so the list must hold enough rows before a
        // 400px scroll can take effect.
        TestUtil.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        TestUtil.settle();
        plaza.scrollTo(0, 400);
        TestUtil.settle();
        assertEquals(400, plaza.getScrollY());

        // rb_four is the tab already open; tapping it again is what resets the scroll.
        main.findViewById(R.id.rb_four).performClick();
        TestUtil.settle();
        assertEquals(0, plaza.getScrollY());
    }
}
