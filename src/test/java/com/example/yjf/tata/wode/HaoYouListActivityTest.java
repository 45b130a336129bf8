/*
 * Exercises the friends screen against the backend. The data is twelve mutual friends plus one
 * stranger. The test checks the letter bar that scrolls the list, the recommended cards that
 * follow users and open profiles, the rows that open a chat, pull to refresh, load more, and the
 * contacts entry. All steps run on one screen, so each step starts from the state the previous one
 * leaves.
 */
package com.example.yjf.tata.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.message.ChatActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import tata.server.TataServer;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class HaoYouListActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    @Test
    public void listsFriendsByLetterJumpsToALetterFollowsChatsAndOpensTheContacts() throws Exception {
        User me = Discover.newUser();
        // Friends.newFriend makes each name a mutual follow. The names are given out of letter
        // order, so the sorted assertion below proves that the screen sorts them.
        for (String name : new String[]{"周游", "安然", "白云", "程远", "杜鹃", "冯晨", "郭靖", "胡杨", "江河", "康宁", "林海", "孟夏"}) {
            Friends.newFriend(me, name);
        }
        // This user is not followed either way, so it stays out of the friends list and is looked
        // up among the recommended cards.
        Friends.newUser("陌生人");
        TestUtil.loginAs(me.user_id);
        HaoYouListActivity screen = Robolectric.buildActivity(HaoYouListActivity.class).setup().get();
        ListView friends = screen.findViewById(R.id.lv_list);
        RecyclerView recommended = screen.findViewById(R.id.rv_tuijian);
        TestUtil.waitUntil(() -> friends.getAdapter() != null && recommended.getAdapter() != null);
        assertEquals("好友", ((TextView) screen.findViewById(R.id.tv_common_title)).getText().toString());
        // The expected order runs by pinyin initial from a to z. The name made first therefore
        // lands last, at row 11.
        assertEquals(Arrays.asList("安然", "白云", "程远", "杜鹃", "冯晨", "郭靖", "胡杨", "江河", "康宁", "林海", "孟夏", "周游"),
                Friends.names(friends));

        ScrollView scroll = screen.findViewById(R.id.scrollview);
        // The bar holds "#" plus 26 letters. "k" is index 11, so Friends.touch presses at 11.5/27
        // of the bar's height. The first k name is row 8, so the scroll view must bring that row's
        // top into place.
        Friends.touch(screen.findViewById(R.id.quickIndexBar), "k");
        TestUtil.settle();
        assertEquals(friends.getTop() + friends.getChildAt(8).getTop(), scroll.getScrollY());
        // "#" sits above every letter, so it scrolls back to the list's own top.
        Friends.touch(screen.findViewById(R.id.quickIndexBar), "#");
        TestUtil.settle();
        assertEquals(friends.getTop(), scroll.getScrollY());

        Friends.card(recommended, "陌生人").findViewById(R.id.tv_guanzhu).performClick();
        // card() binds a fresh holder on each call, so the card is rebuilt while the test polls
        // for the follow reply to change the button's text.
        TestUtil.waitUntil(() -> "已关注".equals(Friends.text(Friends.card(recommended, "陌生人"), R.id.tv_guanzhu)));
        // Row 11 is the last of the twelve, so the chat must open with that name.
        Discover.row(friends, 11).findViewById(R.id.ll_item).performClick();
        Intent chat = Friends.started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("周游", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getChatName());
        Friends.card(recommended, "陌生人").performClick();
        assertEquals(ChengYuanXiangQingActivity.class.getName(), Friends.started().getComponent().getClassName());

        // This friend is made after the list loaded, so only a refresh can show it: the count goes
        // from 12 to 13.
        Friends.newFriend(me, "新朋友");
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        Discover.pullDelay();
        TestUtil.waitUntil(() -> friends.getAdapter().getCount() == 13);
        Friends.newFriend(me, "又一个");
        // autoLoadMore must report that it started. The friend added just before must then appear,
        // bringing the count to 14.
        assertTrue(refresh.autoLoadMore());
        Discover.pullDelay();
        TestUtil.waitUntil(() -> friends.getAdapter().getCount() == 14 && Friends.names(friends).contains("又一个"));

        // READ_CONTACTS is granted before the tap, and with it the tap opens TongXunLuActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        screen.findViewById(R.id.rl_chakan).performClick();
        assertEquals(TongXunLuActivity.class.getName(), Friends.started().getComponent().getClassName());
    }
}
