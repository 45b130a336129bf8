/*
 * Robolectric test of the contacts screen, which matches phone contacts seeded through
 * Friends.contacts against backend users and gives each row an action that depends on the
 * relationship. The helpers find rows by their contact-name label, so the assertions don't depend
 * on row order.
 */
package com.example.yjf.tata.wode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.message.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tata.server.TataServer;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class TongXunLuActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    /** The list's row of this contact name. */
    private static View row(ListView list, String contact) {
        // Scans every row for the label "通讯录姓名 : " plus the contact name, and fails with an
        // AssertionError naming the contact when no row matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = Discover.row(list, i);
            if (("通讯录姓名 : " + contact).equals(Friends.text(row, R.id.phone))) {
                return row;
            }
        }
        throw new AssertionError("no row " + contact);
    }

    private static List<String> contacts(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(Friends.text(Discover.row(list, i), R.id.phone));
        }
        return names;
    }

    @Test
    public void matchesTheContactsWithUsersGreetsChatsAndInvites() throws Exception {
        User me = Discover.newUser();
        User fan = Friends.newUser("阿华");
        Discover.follow(fan, me);
        User friend = Friends.newFriend(me, "老同学");
        // The friend's number is written with a space after its third digit, yet the test still
        // expects that contact to match the friend. The third number belongs to no user.
        Friends.contacts("华仔", fan.phone, "同学", friend.phone.substring(0, 3) + " " + friend.phone.substring(3),
                "邻居", "17012345678");
        TestUtil.loginAs(me.user_id);
        TongXunLuActivity screen = Robolectric.buildActivity(TongXunLuActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_list);
        // Three rows, one per seeded contact.
        TestUtil.waitUntil(() -> list.getAdapter().getCount() == 3);

        View greet = row(list, "华仔");
        assertEquals("阿华", Friends.text(greet, R.id.tv_name));
        assertEquals("打招呼", Friends.text(greet, R.id.tv_guanzhu));
        greet.findViewById(R.id.tv_guanzhu).performClick();
        // The greet button starts DaZhaoHuActivity for a result, so its intent is taken from the
        // started-for-result queue and carries the fan's id as follower_id.
        Intent greeting = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(DaZhaoHuActivity.class.getName(), greeting.getComponent().getClassName());
        assertEquals(fan.user_id, greeting.getStringExtra("follower_id"));

        View message = row(list, "同学");
        assertEquals("发消息", Friends.text(message, R.id.tv_guanzhu));
        message.findViewById(R.id.tv_guanzhu).performClick();
        Intent chat = Friends.started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend.user_id, ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());

        View invite = row(list, "邻居");
        // A number with no user shows the number itself in tv_name and offers an invite.
        assertEquals("17012345678", Friends.text(invite, R.id.tv_name));
        assertEquals("邀请好友", Friends.text(invite, R.id.tv_guanzhu));

        ((EditText) screen.findViewById(R.id.et_search)).setText("老同");
        // "老同" is part of the friend's nickname "老同学", not of the contact name "同学", yet the "同学"
        // row is the one that stays, so the filter reaches the matched user's name.
        TestUtil.waitUntil(() -> contacts(list).equals(Arrays.asList("通讯录姓名 : 同学")));
    }
}
