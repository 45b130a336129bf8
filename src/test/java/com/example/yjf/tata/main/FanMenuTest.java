package com.example.yjf.tata.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
        PrefUtils.putBoolean(App.context, "ISLOGIN", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_two).performClick();
        main.findViewById(R.id.iv_zijia_roadbook).performClick();
        assertEquals("请先登录", TestUtil.lastToast());
        assertEquals(LoginFirstStepActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInTheLineButtonOpensRouteMaking() {
        TestUtil.loginAs("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_two).performClick();
        main.findViewById(R.id.iv_zijia_line).performClick();
        assertEquals(MadeRouteActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
