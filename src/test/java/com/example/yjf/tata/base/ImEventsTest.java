/*
 * Logs into IM as user 1 through ChatActivityTest's helpers, raises an IM event from the SDK, and
 * idles the main looper so the posted handling runs before checking what the app shows or starts.
 */
package com.example.yjf.tata.base;

import static com.example.yjf.tata.message.ChatActivityTest.fresh;
import static com.example.yjf.tata.message.ChatActivityTest.imLoginAs;
import static com.example.yjf.tata.message.ChatActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tata.server.TataServer;

/** The IM events every screen (BaseActivity) answers: the banner of an incoming message, force-offline. */
@RunWith(RobolectricTestRunner.class)
public class ImEventsTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    @Test
    public void incomingMessageShowsTheBannerWhichOpensTheChatWithTheSender() {
        imLoginAs("1");
        String sender = fresh("u");
        // The second argument is the sender's shown name: the chat opened from the banner carries
        // it as its chat name, while the banner text is the last argument.
        V2TIMManager.getInstance().receiveTextMessage(sender, "老周的车", null, "到服务区了，等你们");
        shadowOf(Looper.getMainLooper()).idle();

        // The banner is a popup window attached to the application, so it is found through the
        // application's shadow, not an activity's.
        PopupWindow banner = shadowOf(App.application).getLatestPopupWindow();
        assertTrue(banner.isShowing());
        TextView text = banner.getContentView().findViewById(R.id.header_toast_name);
        assertEquals("到服务区了，等你们", text.getText().toString());

        // Tapping the banner's root both dismisses it and starts ChatActivity with a serialized
        // ChatInfo under "chatInfo".
        banner.getContentView().findViewById(R.id.rl_rootview).performClick();
        assertFalse(banner.isShowing());
        ChatInfo chat = (ChatInfo) started(ChatActivity.class).getSerializableExtra("chatInfo");
        assertEquals(sender, chat.getId());
        assertEquals("老周的车", chat.getChatName());
    }

    @Test
    public void forceOfflineLogsOut() {
        imLoginAs("1");
        // Being forced offline must toast, open the login screen and clear the stored login:
        // user_id becomes empty and IsLogin turns false.
        TUIKit.forceOffline();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("您的帐号已在其它终端登录", TestUtil.lastToast());
        assertNotNull(started(LoginFirstStepActivity.class));
        assertEquals("", PrefUtils.getParameter("user_id"));
        assertFalse(AppUtils.IsLogin());
    }
}
