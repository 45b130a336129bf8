/*
 * Robolectric tests for the greetings screen. Each test seeds greetings in the shared in-process
 * store, logs in as the greeted user and builds DaZhaoHuActivity. It then clicks rows and buttons
 * and checks the counter text, row visibility, each greeting's agree field, toasts, chat messages
 * sent through V2TIMManager and started activities. The screen and the test thread both touch
 * greeting fields, so the tests read and write them inside synchronized(store). Loads finish after
 * the click returns, so checks wait with TestUtil.waitUntil instead of asserting at once.
 */
package com.example.yjf.tata.shouye.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.message.ChatActivityTest;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import tata.server.Greeting;
import tata.server.Store;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class DaZhaoHuActivityTest {
    /**
     * Set once per class in server(); all tests share it, so each test makes new users to keep its
     * greetings apart from the others.
     */
    private static Store store;

    @BeforeClass
    public static void server() throws Exception {
        store = Discover.store();
    }

    /**
     * The tests later change agree on the returned object and expect the screen to see the change,
     * so they keep and use what addGreeting returns rather than the greeting built here.
     */
    private static Greeting greet(User caller, User user, String text) {
        Greeting greeting = new Greeting();
        greeting.caller_id = caller.user_id;
        greeting.user_id = user.user_id;
        greeting.msg_text = text;
        return store.addGreeting(greeting);
    }

    /**
     * Reads agree under the store's lock, the same lock the tests hold when they write it.
     */
    private static String agree(Greeting greeting) {
        synchronized (store) {
            return greeting.agree;
        }
    }

    /**
     * getChildAt indexes the views currently attached to the ListView, so position counts
     * on-screen rows and is only meaningful once reloaded() has seen them laid out.
     */
    private static View row(DaZhaoHuActivity screen, int position) {
        ListView list = screen.findViewById(R.id.lv_list);
        return list.getChildAt(position);
    }

    private static String name(DaZhaoHuActivity screen, int position) {
        return ((TextView) row(screen, position).findViewById(R.id.tvName)).getText().toString();
    }

    /**
     * Both the adapter count and the attached child count must equal rows, so a caller never reads
     * rows from a list whose new data is not laid out yet.
     */
    private static void reloaded(DaZhaoHuActivity screen, int rows) {
        ListView list = screen.findViewById(R.id.lv_list);
        TestUtil.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows && list.getChildCount() == rows);
    }

    @Test
    public void acceptOneIgnoreOneThenAcceptAll() throws Exception {
        User me = Discover.newUser();
        User first = Discover.newUser();
        User second = Discover.newUser();
        User third = Discover.newUser();
        // Greetings are added oldest first and listed newest first: row 0 is third, row 1 is
        // second, whose empty text hides tv_content, and row 2 is first.
        Greeting hello = greet(first, me, "你好，一起自驾吗");
        Greeting ignored = greet(second, me, "");
        Greeting last = greet(third, me, "周末去哪");
        // Logs into the IM as well as the app, because agreeing sends a chat message that the test
        // reads back below.
        ChatActivityTest.imLoginAs(me.user_id);
        DaZhaoHuActivity screen = Robolectric.buildActivity(DaZhaoHuActivity.class).setup().get();
        TextView count = screen.findViewById(R.id.tvZhaoHu);
        reloaded(screen, 3);
        assertEquals("您有3个打招呼", count.getText().toString());
        assertEquals(third.nick_name, name(screen, 0));
        assertEquals(View.GONE, row(screen, 1).findViewById(R.id.tv_content).getVisibility());

        // Agreeing to row 2 (first's greeting) drops the counter from 3 to 2, but the row stays
        // listed with the send-message button in place of the agree button.
        row(screen, 2).findViewById(R.id.tvAgree).performClick();
        TestUtil.waitUntil(() -> "您有2个打招呼".equals(count.getText().toString()));
        reloaded(screen, 3);
        assertEquals("2", agree(hello));
        assertEquals("已同意", TestUtil.lastToast());
        assertEquals(View.VISIBLE, row(screen, 2).findViewById(R.id.tvSendMessage).getVisibility());
        assertEquals(View.GONE, row(screen, 2).findViewById(R.id.tvAgree).getVisibility());
        // The conversation id is "c2c_" plus the caller's user id; its last message must be the
        // automatic opener sent on agreeing.
        List<V2TIMMessage> sent = V2TIMManager.getInstance().getMessages("c2c_" + first.user_id);
        assertEquals("我们开始聊天啦~~", sent.get(sent.size() - 1).getTextElem().getText());

        // Ignoring removes the row, so the list shrinks to 2 and the stored agree becomes "3",
        // unlike "2" for an agreed greeting.
        row(screen, 1).findViewById(R.id.tvHuLve).performClick();
        reloaded(screen, 2);
        assertEquals("3", agree(ignored));
        assertEquals("您有1个打招呼", count.getText().toString());

        // Only third's greeting is still pending here, so accepting all takes the counter from 1
        // to 0 and sets its agree to "2".
        screen.findViewById(R.id.tvAllAgree).performClick();
        TestUtil.waitUntil(() -> "您有0个打招呼".equals(count.getText().toString()));
        assertEquals("2", agree(last));
        assertEquals("已全部同意", TestUtil.lastToast());
    }

    @Test
    public void anAcceptedRowOpensTheChatAndOnlyItDoes() throws Exception {
        User me = Discover.newUser();
        User friend = Discover.newUser();
        User stranger = Discover.newUser();
        Greeting accepted = greet(friend, me, "");
        // Marked as agreed in the store before the screen opens, so it loads as an accepted row.
        synchronized (store) {
            accepted.agree = "2";
        }
        // Greeted after the friend, so the stranger's pending row is row 0 and the accepted
        // friend's is row 1.
        greet(stranger, me, "");
        TestUtil.loginAs(me.user_id);
        DaZhaoHuActivity screen = Robolectric.buildActivity(DaZhaoHuActivity.class).setup().get();
        reloaded(screen, 2);
        TestUtil.settle();

        // Neither a pending row nor the window background may start an activity.
        row(screen, 0).performClick();
        assertNull(shadowOf(screen.getApplication()).getNextStartedActivity());
        screen.getWindow().getDecorView().performClick();
        assertNull(shadowOf(screen.getApplication()).getNextStartedActivity());
        // Only the accepted row opens ChatActivity, with a ChatInfo whose id is the friend's user
        // id.
        row(screen, 1).performClick();
        Intent chat = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend.user_id, ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
    }

    @Test
    public void ignoringTheLastGreetingEmptiesTheList() throws Exception {
        User me = Discover.newUser();
        greet(Discover.newUser(), me, "");
        TestUtil.loginAs(me.user_id);
        DaZhaoHuActivity screen = Robolectric.buildActivity(DaZhaoHuActivity.class).setup().get();
        reloaded(screen, 1);

        // With one greeting, ignore-all empties the list and resets the counter to 0.
        screen.findViewById(R.id.tvAllHuLve).performClick();
        reloaded(screen, 0);
        assertEquals("您有0个打招呼", ((TextView) screen.findViewById(R.id.tvZhaoHu)).getText().toString());
    }

    @Test
    public void agreeingToAGreetingIgnoredElsewhereSendsNoChatMessage() throws Exception {
        User me = Discover.newUser();
        User caller = Discover.newUser();
        Greeting hello = greet(caller, me, "");
        ChatActivityTest.imLoginAs(me.user_id);
        DaZhaoHuActivity screen = Robolectric.buildActivity(DaZhaoHuActivity.class).setup().get();
        reloaded(screen, 1);
        // The screen has already loaded this greeting as pending; it is then marked ignored in the
        // store, so the agree click must end in the already-handled toast and send nothing.
        synchronized (store) {
            hello.agree = "3";
        }

        row(screen, 0).findViewById(R.id.tvAgree).performClick();
        TestUtil.waitUntil(() -> "该招呼已处理".equals(TestUtil.lastToast()));
        assertEquals(0, V2TIMManager.getInstance().getMessages("c2c_" + caller.user_id).size());
    }
}
