/*
 * Tests the SMS login on LoginFirstStepActivity against a local backend whose store is kept in a
 * static field. askCode and logIn split the flow into requesting a code and typing it in, so the
 * tests can vary the code or the phone. The cases are a new user, a known user, a wrong code and a
 * phone the backend refuses. LoginActivityTest, LoginSecondStepActivityTest and
 * MainActivityLocationTest call server() and reuse store and freshPhone.
 */
package com.example.yjf.tata.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.BianJiActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tata.server.Store;
import tata.server.TataServer;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class LoginFirstStepActivityTest {
    /**
     * The backend's store, set by server(); other test classes read it through static imports, so
     * it is null until server() runs.
     */
    static Store store;

    @BeforeClass
    public static void server() throws Exception {
        store = TataServer.startForApp().store;
    }

    /** A phone number no test has used. */
    static String freshPhone() {
        // Takes the last eight digits of System.nanoTime (floorMod keeps them non-negative) and
        // pads them after "139". For example, 1234567890123 gives 67890123, which becomes
        // "13967890123".
        return String.format("139%08d", Math.floorMod(System.nanoTime(), 100000000L));
    }

    /** Opens the login screen, types the phone and asks for a code; answers the code the backend kept, once the screen has had the reply. */
    private static String askCode(LoginFirstStepActivity login, String phone) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_yanzhengma).performClick();
        // The screen stores user_login_phone when it handles the reply, so the code is read from
        // the store only after that.
        TestUtil.waitUntil(() -> phone.equals(PrefUtils.getParameter("user_login_phone")));
        return store.codeFor(phone);
    }

    private static void logIn(LoginFirstStepActivity login, String code) {
        // Idling first lets pending UI work from the code reply run before the code is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.login).performClick();
    }

    @Test
    public void smsCodeLogsInANewUserToTheAppAndTheIm() {
        LoginFirstStepActivity login = Robolectric.buildActivity(LoginFirstStepActivity.class).setup().get();
        TextView getCode = login.findViewById(R.id.tv_yanzhengma);
        getCode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入手机号", TestUtil.lastToast());
        // With an empty phone the button keeps its "获取验证码" label.
        assertEquals("获取验证码", getCode.getText().toString());

        String phone = freshPhone();
        String code = askCode(login, phone);
        TestUtil.waitUntil(() -> "验证码已发送".equals(TestUtil.lastToast()));

        logIn(login, code);
        TestUtil.waitUntil(AppUtils::IsLogin);
        User user = store.userByPhone(phone);
        assertEquals(user.user_id, PrefUtils.getParameter("user_id"));
        assertEquals(user.tt_number, PrefUtils.getParameter("tt_number"));
        // The default "1" makes the check fail unless "0" was actually stored.
        assertEquals("0", PrefUtils.getString(App.context, "need_login", "1"));
        assertEquals(BianJiActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        TestUtil.waitUntil(() -> user.user_id.equals(V2TIMManager.getInstance().getLoginUser()));
        TestUtil.waitUntil(() -> user.nick_name.equals(PrefUtils.getParameter("my_nick_name")));
    }

    @Test
    public void knownUserIsNotSentToTheProfileEditor() {
        LoginFirstStepActivity login = Robolectric.buildActivity(LoginFirstStepActivity.class).setup().get();
        // This phone is expected to belong to an existing user, whose id the test checks as "2".
        logIn(login, askCode(login, "13800000002"));
        TestUtil.waitUntil(AppUtils::IsLogin);
        assertEquals("2", PrefUtils.getParameter("user_id"));
        // No started activity means a known user is not sent to the profile editor.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongCodeShowsTheBackendsMessageAndStaysLoggedOut() {
        LoginFirstStepActivity login = Robolectric.buildActivity(LoginFirstStepActivity.class).setup().get();
        String code = askCode(login, freshPhone());
        // Picks a code that always differs from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        logIn(login, code.equals("000000") ? "111111" : "000000");
        TestUtil.waitUntil(() -> "验证码错误".equals(TestUtil.lastToast()));
        assertFalse(AppUtils.IsLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aPhoneTheBackendRefusesShowsItsMessage() {
        LoginFirstStepActivity login = Robolectric.buildActivity(LoginFirstStepActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("12345");
        login.findViewById(R.id.tv_yanzhengma).performClick();
        // The message for this malformed phone comes from the backend, so the test waits for it.
        TestUtil.waitUntil(() -> "手机号格式不正确".equals(TestUtil.lastToast()));
    }
}
