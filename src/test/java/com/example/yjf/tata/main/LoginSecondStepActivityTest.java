/*
 * Tests that LoginSecondStepActivity, opened with a "phone" extra, asks the backend for a code on
 * its own and logs in as soon as each digit is typed into its boxes. A successful login must
 * finish both this screen and an open LoginFirstStepActivity, save user_id, and go on to complete
 * IM login and save the nickname.
 */
package com.example.yjf.tata.main;

import static com.example.yjf.tata.main.LoginFirstStepActivityTest.freshPhone;
import static com.example.yjf.tata.main.LoginFirstStepActivityTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class LoginSecondStepActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        LoginFirstStepActivityTest.server();
    }

    @Test
    public void codeTypedInTheBoxesLogsIn() {
        // The first-step screen is built only so the test can check that the login finishes it
        // too.
        LoginFirstStepActivity first = Robolectric.buildActivity(LoginFirstStepActivity.class).setup().get();
        String phone = freshPhone();
        Intent intent = new Intent(App.context, LoginSecondStepActivity.class).putExtra("phone", phone);
        LoginSecondStepActivity second = Robolectric.buildActivity(LoginSecondStepActivity.class, intent).setup().get();
        assertEquals(phone, ((TextView) second.findViewById(R.id.tvPhone)).getText().toString());
        // Nothing is clicked: creating the screen is enough to ask for a code.
        TestUtil.waitUntil(() -> store.codeFor(phone) != null);

        String code = store.codeFor(phone);
        ViewGroup boxes = second.findViewById(R.id.verificationCodeInput);
        // One digit goes into each child box, in order; there is no login button click, so filling
        // the boxes must start the login.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }

        TestUtil.waitUntil(AppUtils::IsLogin);
        User user = store.userByPhone(phone);
        assertEquals(user.user_id, PrefUtils.getParameter("user_id"));
        assertTrue(second.isFinishing());
        assertTrue(first.isFinishing());
        TestUtil.waitUntil(() -> user.user_id.equals(V2TIMManager.getInstance().getLoginUser()));
        TestUtil.waitUntil(() -> user.nick_name.equals(PrefUtils.getParameter("my_nick_name")));
    }
}
