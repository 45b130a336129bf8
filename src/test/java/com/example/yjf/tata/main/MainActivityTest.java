/*
 * Robolectric tests for MainActivity's first-start agreement dialog, tab switching with the
 * self-drive fan menu, and the two-press back exit. Each test builds the activity against a local
 * backend and reads the latest dialog and toast through TestUtil. Agreeing must store "no" under
 * first_time_use so a later start shows no new dialog; declining must finish the activity and
 * store nothing.
 */
package com.example.yjf.tata.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.view.NoScrollViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tata.server.TataServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    /**
     * Returns the most recently shown alert dialog, which is the agreement dialog right after
     * MainActivity starts for the first time.
     */
    private static AlertDialog agreement() {
        return TestUtil.lastAlertDialog();
    }

    @Test
    public void agreementShowsOnFirstStartAndAgreeingIsKept() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(agreement().isShowing());

        agreement().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.settle();
        assertEquals("no", PrefUtils.getParameter("first_time_use"));

        // When a second start shows no new dialog, the latest dialog is still the same instance,
        // which assertSame checks.
        AlertDialog shown = agreement();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(shown, agreement());
    }

    @Test
    public void declineLeavesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        agreement().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestUtil.settle();
        assertTrue(main.isFinishing());
        // Declining leaves first_time_use unset, so the next start would show the agreement again.
        assertEquals("", PrefUtils.getParameter("first_time_use"));
    }

    @Test
    public void tabsSwitchPagesAndSelfDriveShowsTheFanMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoScrollViewPager pager = main.findViewById(R.id.vp_main);
        View menu = main.findViewById(R.id.fl_caidan);

        main.findViewById(R.id.rb_four).performClick();
        // rb_four selects page index 3 and rb_two page index 1; the fan menu is visible only on
        // the self-drive page.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.GONE, menu.getVisibility());

        main.findViewById(R.id.rb_two).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, menu.getVisibility());

        View centre = main.findViewById(R.id.iv_add_line);
        // Each tap on the centre button flips its tag between TRUE and FALSE, which records
        // whether the fan is open.
        centre.performClick();
        assertEquals(Boolean.TRUE, centre.getTag());
        centre.performClick();
        assertEquals(Boolean.FALSE, centre.getTag());

        // No user is logged in here, so both fan buttons lead to the login screen.
        main.findViewById(R.id.iv_zijia_line).performClick();
        assertEquals("请先登录", TestUtil.lastToast());
        assertEquals(LoginFirstStepActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.iv_zijia_roadbook).performClick();
        assertEquals(LoginFirstStepActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No time passes between the two presses, so the second falls inside the two-second window
        // and finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再点击一次退出沓沓", TestUtil.lastToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
