/*
 * Robolectric tests of account deletion, reached from settings. The screen lists three conditions,
 * and confirming sends the delete request. The result either logs the user out everywhere or
 * leaves everything as it was.
 */
package com.example.yjf.tata.wode;

import static com.example.yjf.tata.TestUtil.waitUntil;
import static com.example.yjf.tata.wode.Mine.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.message.ChatActivityTest;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import tata.server.TataServer;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class ZhuXiaoActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    /** Settings, then its 注销账号 row, with the conditions loaded. */
    private static ZhuXiaoActivity open(SheZhiActivity settings) {
        // Opening from SheZhiActivity's rl_zhuxiao lets the test later check that settings
        // finishes too; the wait covers the conditions arriving from a request.
        settings.findViewById(R.id.rl_zhuxiao).performClick();
        ZhuXiaoActivity screen = Robolectric.buildActivity(ZhuXiaoActivity.class, Mine.opened(ZhuXiaoActivity.class)).setup().get();
        ListView conditions = screen.findViewById(R.id.list_view);
        waitUntil(() -> conditions.getAdapter() != null);
        return screen;
    }

    private static String state(ZhuXiaoActivity screen, int row) {
        ListView conditions = screen.findViewById(R.id.list_view);
        // Each row is inflated fresh with a null convertView and its tvState text is read.
        return text(conditions.getAdapter().getView(row, null, conditions), R.id.tvState);
    }

    @Test
    public void confirmedTheAccountIsDeletedAndTheUserLoggedOut() throws Exception {
        User me = Mine.loggedIn("1");
        // Logging into the IM SDK first lets the test check that deletion also clears its login
        // user.
        ChatActivityTest.imLoginAs(me.user_id);
        SheZhiActivity settings = Robolectric.buildActivity(SheZhiActivity.class).setup().get();
        ZhuXiaoActivity screen = open(settings);
        assertEquals(3, ((ListView) screen.findViewById(R.id.list_view)).getAdapter().getCount());
        assertEquals("已通过", state(screen, 1));
        assertEquals("已通过", state(screen, 2));

        screen.findViewById(R.id.tv_zhuxiao).performClick();
        SheZhiActivityTest.confirm();
        waitUntil(screen::isFinishing);
        // Success finishes both screens, removes the user from the store, clears the login and
        // resets the stored user_id to an empty string.
        assertEquals("注销成功", TestUtil.lastToast());
        assertTrue(settings.isFinishing());
        assertNull(Discover.store().user(me.user_id));
        assertFalse(AppUtils.IsLogin());
        assertEquals("", PrefUtils.getParameter("user_id"));
        assertNull(V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void withMoneyLeftTheBackendRefusesWithItsMessageAndTheScreenStays() throws Exception {
        User me = Mine.loggedIn("1");
        // A balance of 12.50 makes condition row 1 fail while row 2 still passes.
        Discover.store().wallet(me.user_id).balance = new BigDecimal("12.50");
        SheZhiActivity settings = Robolectric.buildActivity(SheZhiActivity.class).setup().get();
        ZhuXiaoActivity screen = open(settings);
        assertEquals("未通过", state(screen, 1));
        assertEquals("已通过", state(screen, 2));

        // The button still sends the request; the refusal arrives as the backend's message in a
        // toast, so the test waits for that exact text.
        screen.findViewById(R.id.tv_zhuxiao).performClick();
        SheZhiActivityTest.confirm();
        waitUntil(() -> "账号内还有余额，请提现后再注销".equals(TestUtil.lastToast()));
        assertFalse(screen.isFinishing());
        assertFalse(settings.isFinishing());
        assertNotNull(Discover.store().user(me.user_id));
        assertTrue(AppUtils.IsLogin());
    }
}
