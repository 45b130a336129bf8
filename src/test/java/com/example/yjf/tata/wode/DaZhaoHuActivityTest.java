/*
 * Tests the greeting screen opened from a member's profile. Sending stores a Greeting for that
 * member with the caller's id, the text and agree "1", shows a toast, and finishes with result
 * code 121212. While such a greeting waits, the profile hides its greet button. Once the
 * greeting's agree is "2", another one can be sent. Greetings are read straight from the shared
 * Store.
 */
package com.example.yjf.tata.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import tata.server.Greeting;
import tata.server.Store;
import tata.server.TataServer;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class DaZhaoHuActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    /**
     * Copies the member's greetings under the store's lock so the list isn't changed during the
     * loop. The result keeps the store's order, so index 1 is the second one sent.
     */
    private static List<Greeting> greetingsTo(User user) throws Exception {
        Store store = Discover.store();
        synchronized (store) {
            List<Greeting> list = new ArrayList<>();
            for (Greeting greeting : store.greetings) {
                if (greeting.user_id.equals(user.user_id)) {
                    list.add(greeting);
                }
            }
            return list;
        }
    }

    private static ChengYuanXiangQingActivity profileOf(User member) {
        Intent intent = new Intent(App.context, ChengYuanXiangQingActivity.class).putExtra("user_id", member.user_id);
        return Robolectric.buildActivity(ChengYuanXiangQingActivity.class, intent).setup().get();
    }

    /** The greeting screen as a member's profile opens it (its 打招呼 button). */
    private static DaZhaoHuActivity fromTheProfileOf(User member) {
        ChengYuanXiangQingActivity profile = profileOf(member);
        TestUtil.waitUntil(() -> "打招呼".equals(Friends.text(profile.findViewById(android.R.id.content), R.id.tv_dazhaohu)));
        profile.findViewById(R.id.tv_dazhaohu).performClick();
        Intent greet = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(member.user_id, greet.getStringExtra("follower_id"));
        return Robolectric.buildActivity(DaZhaoHuActivity.class, greet).setup().get();
    }

    @Test
    public void theGreetingReachesTheOtherUsersInbox() throws Exception {
        User me = Discover.newUser();
        User member = Discover.newUser();
        TestUtil.loginAs(me.user_id);
        DaZhaoHuActivity screen = fromTheProfileOf(member);
        ((EditText) screen.findViewById(R.id.et_msg)).setText("你好，一起去西藏吗？");
        screen.findViewById(R.id.tv_send).performClick();
        TestUtil.waitUntil(screen::isFinishing);
        // The screen's result code back to the profile.
        assertEquals(121212, shadowOf(screen).getResultCode());
        assertEquals("打招呼成功", TestUtil.lastToast());
        List<Greeting> inbox = greetingsTo(member);
        assertEquals(1, inbox.size());
        assertEquals(me.user_id, inbox.get(0).caller_id);
        assertEquals("你好，一起去西藏吗？", inbox.get(0).msg_text);
        // A new greeting starts with agree "1".
        assertEquals("1", inbox.get(0).agree);
    }

    @Test
    public void whileAGreetingWaitsTheProfileHidesItsGreetButton() throws Exception {
        User me = Discover.newUser();
        User member = Discover.newUser();
        TestUtil.loginAs(me.user_id);
        DaZhaoHuActivity first = fromTheProfileOf(member);
        // Sent without any text, so the stored msg_text is empty.
        first.findViewById(R.id.tv_send).performClick();
        TestUtil.waitUntil(first::isFinishing);

        ChengYuanXiangQingActivity profile = profileOf(member);
        // With a greeting at agree "1", the profile hides the button.
        TestUtil.waitUntil(() -> profile.findViewById(R.id.tv_dazhaohu).getVisibility() == View.GONE);

        // Setting agree to "2" lets the button show again, which fromTheProfileOf waits for. A
        // second greeting can then be stored.
        greetingsTo(member).get(0).agree = "2";
        DaZhaoHuActivity second = fromTheProfileOf(member);
        second.findViewById(R.id.tv_send).performClick();
        TestUtil.waitUntil(second::isFinishing);
        assertEquals(2, greetingsTo(member).size());
        assertTrue(greetingsTo(member).get(1).msg_text.isEmpty());
    }
}
