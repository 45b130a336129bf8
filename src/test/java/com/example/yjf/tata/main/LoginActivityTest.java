/*
 * Tests SMS code login on LoginActivity against the backend set up by LoginFirstStepActivityTest.
 * A malformed phone is rejected on screen. A fresh phone then receives a code from the backend
 * store, and entering it logs in: user_id is saved, the profile editor opens, the screen finishes,
 * and IM login and the saved nickname follow asynchronously.
 */
package com.example.yjf.tata.main;

import static com.example.yjf.tata.main.LoginFirstStepActivityTest.freshPhone;
import static com.example.yjf.tata.main.LoginFirstStepActivityTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.BianJiActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Delegating to LoginFirstStepActivityTest.server also sets its static store, which this
        // class imports.
        LoginFirstStepActivityTest.server();
    }

    @Test
    public void smsCodeLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phoneBox = login.findViewById(R.id.et_phone);
        phoneBox.setText("12345");
        login.findViewById(R.id.tv_yanzhengma).performClick();
        // The toast is checked right after idling the main looper, with no wait on the backend.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写正确的手机号", TestUtil.lastToast());

        // A phone unused before makes the backend create a new user, which sends the login on to
        // BianJiActivity.
        String phone = freshPhone();
        phoneBox.setText(phone);
        login.findViewById(R.id.tv_yanzhengma).performClick();
        // The code is read straight from the backend store once it has been recorded.
        TestUtil.waitUntil(() -> store.codeFor(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(store.codeFor(phone));
        login.findViewById(R.id.login).performClick();

        TestUtil.waitUntil(AppUtils::IsLogin);
        User user = store.userByPhone(phone);
        assertEquals(user.user_id, PrefUtils.getParameter("user_id"));
        assertEquals(BianJiActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // IM login and the nickname arrive after the app login, so each needs its own wait.
        TestUtil.waitUntil(() -> user.user_id.equals(V2TIMManager.getInstance().getLoginUser()));
        TestUtil.waitUntil(() -> user.nick_name.equals(PrefUtils.getParameter("my_nick_name")));
    }
}
