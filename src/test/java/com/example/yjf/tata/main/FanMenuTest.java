/*
 * Robolectric tests for the fan menu on the self-drive tab of MainActivity. A logged-out tap on
 * the road book button must show "请先登录" and start LoginFirstStepActivity. A logged-in user who
 * opens the fan and taps the line button must start MadeRouteActivity. That tap is delivered as
 * real touch events at the button's on-screen centre.
 */
package com.example.yjf.tata.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.zijia.activity.MadeRouteActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import tata.server.TataServer;

/** The self-drive tab's fan menu: route making and a new road book, for logged-in users only. */
@RunWith(RobolectricTestRunner.class)
public class FanMenuTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    @Test
    public void loggedOutTheMenuAsksForTheLogin() {
        // Setting ISLOGIN to false stores the logged-out state before the activity is built.
        PrefUtils.putBoolean(App.context, "ISLOGIN", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rb_two selects the self-drive tab, which is the only tab that shows the fan menu.
        main.findViewById(R.id.rb_two).performClick();
        main.findViewById(R.id.iv_zijia_roadbook).performClick();
        assertEquals("请先登录", TestUtil.lastToast());
        assertEquals(LoginFirstStepActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInATapOnTheOpenedFansLineButtonOpensRouteMaking() {
        TestUtil.loginAs("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_two).performClick();
        main.findViewById(R.id.iv_add_line).performClick();
        // Advances the main looper's clock by one second, so delayed work queued by opening the
        // fan runs before the button's position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Rect line = new Rect();
        // getGlobalVisibleRect fills line with the button's bounds on screen and returns false
        // when none of the button is visible.
        assertTrue("the opened fan's line button shows", main.findViewById(R.id.iv_zijia_line).getGlobalVisibleRect(line));
        View screen = main.getWindow().getDecorView();
        // A down and up pair sent to the decor view goes through normal hit-testing, so the tap
        // reaches whichever view lies at that point, unlike performClick.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, line.centerX(), line.centerY(), 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, line.centerX(), line.centerY(), 0));
        // Running the queued work lets the click handler start the activity before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MadeRouteActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
