/*
 * Covers the settings screen. The tests check logout through its confirm dialog, the screen each
 * other row opens, the dial intent, cache clearing, and where the certification row leads for two
 * different users. confirm() serves every dialog that has a tv_queren button. Mine's helpers log a
 * fresh user in and assert that each expected screen was started.
 */
package com.example.yjf.tata.wode;

import static com.example.yjf.tata.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.message.ChatActivityTest;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.activity.BlackListActivity;
import com.example.yjf.tata.wode.xiaodian.ShangChuanShenFenActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tata.server.TataServer;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class SheZhiActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    private static SheZhiActivity settings() {
        return Robolectric.buildActivity(SheZhiActivity.class).setup().get();
    }

    /** Taps the confirm dialog's 确认 (queren_dialog). */
    static void confirm() {
        // Acts on the newest dialog, so it must run right after the tap that shows that dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_queren).performClick();
        // Settles after the click so that the dialog's effects have happened before the caller
        // asserts.
        TestUtil.settle();
    }

    @Test
    public void logoutClearsTheLoginAndLogsOutOfTheIm() throws Exception {
        User me = Mine.loggedIn("1");
        // The IM login comes first, so the test can see logout clear it.
        ChatActivityTest.imLoginAs(me.user_id);
        MainActivity main = Mine.open();
        // Tile 6 of rv_two is the settings entry. Mine.opened fails if SheZhiActivity was not
        // started.
        Mine.tile(main, R.id.rv_two, 6).performClick();
        SheZhiActivity settings = Robolectric.buildActivity(SheZhiActivity.class, Mine.opened(SheZhiActivity.class)).setup().get();

        settings.findViewById(R.id.tv_tuichu).performClick();
        assertEquals("是否退出登录？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tishi_content)).getText().toString());
        confirm();
        assertTrue(settings.isFinishing());
        // After logout the login check is false, the stored user_id is an empty string and the IM
        // has no login user.
        assertFalse(AppUtils.IsLogin());
        assertEquals("", PrefUtils.getParameter("user_id"));
        assertNull(V2TIMManager.getInstance().getLoginUser());
        // A newly opened Mine tab shows the login view, so the logged-out state reaches the main
        // screen.
        assertEquals(View.VISIBLE, Mine.tab(Mine.open()).findViewById(R.id.iv_denglu).getVisibility());
    }

    @Test
    public void theOtherRowsOpenTheirScreens() throws Exception {
        Mine.loggedIn("1");
        SheZhiActivity settings = settings();
        // Both agreement rows open CommonWebActivity, and they differ only in the url extra.
        settings.findViewById(R.id.rlUseXieYi).performClick();
        assertEquals("http://www.agreements.example:89/cms/wap/agreement/member_rule",
                Mine.opened(CommonWebActivity.class).getStringExtra("url"));
        settings.findViewById(R.id.rlYinSi).performClick();
        assertEquals("http://www.agreements.example:89/cms/wap/agreement/privacy_rule",
                Mine.opened(CommonWebActivity.class).getStringExtra("url"));
        settings.findViewById(R.id.rl_about).performClick();
        Mine.opened(GuanYuTataActivity.class);
        settings.findViewById(R.id.rl_zhuxiao).performClick();
        Mine.opened(ZhuXiaoActivity.class);
        settings.findViewById(R.id.rl_blacklist).performClick();
        Mine.opened(BlackListActivity.class);
        settings.findViewById(R.id.rl_renzheng).performClick();
        // The certification screen is not started at once after the tap, so the test polls for it.
        // For a fresh user it carries type "zhibo".
        Intent[] certify = new Intent[1];
        waitUntil(() -> (certify[0] = ChatActivityTest.started(ShangChuanShenFenActivity.class)) != null);
        assertEquals("zhibo", certify[0].getStringExtra("type"));

        settings.findViewById(R.id.rl_kefu).performClick();
        // The customer service row shows an AlertDialog, and its positive button starts the dial.
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.settle();
        // The dial intent is read from the application's shadow rather than the activity's.
        Intent dial = shadowOf(App.application).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000-00000000", dial.getDataString());

        settings.findViewById(R.id.rl_huancun).performClick();
        // Cache clearing goes through the same confirm dialog and ends with a toast.
        confirm();
        assertEquals("缓存已清理~~~", TestUtil.lastToast());
    }

    @Test
    public void aUserWithAShopIsShownAsCertified() {
        // Logged in as user "1" instead of a fresh user, the certification row must lead to
        // RenZhengSucceedActivity rather than the upload screen.
        TestUtil.loginAs("1");
        settings().findViewById(R.id.rl_renzheng).performClick();
        waitUntil(() -> ChatActivityTest.started(RenZhengSucceedActivity.class) != null);
    }
}
