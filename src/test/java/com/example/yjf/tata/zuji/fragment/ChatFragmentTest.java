/*
 * Exercises the friends tab of MainActivity under Robolectric against a server started once for
 * the class. friendsTab builds MainActivity with the first-use preference cleared, taps rb_three
 * and returns the ChatFragment's view, which every test then searches by id. Before building the
 * tab, the tests create users, friends, follows or groups and log in. One test covers the ordered
 * friend list and its letter headers, follow and follow-back from the recommended cards, the quick
 * index jump, and opening a chat or a profile. Other tests cover the group chats row, the
 * logged-out login button, reloading on pull-up and a refused contacts permission.
 */
package com.example.yjf.tata.zuji.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.message.ChatActivityTest;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.view.QuickIndexBar;
import com.example.yjf.tata.wode.Friends;
import com.example.yjf.tata.wode.Mine;
import com.example.yjf.tata.wode.QunLiaoListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.yanzhenjie.permission.PermissionActivity;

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
public class ChatFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once before all tests in this class, so every test shares one server and its
        // accumulated users.
        TataServer.startForApp();
    }

    /** MainActivity with its friends tab (rb_three) tapped: the tab's view. */
    private static View friendsTab() {
        // Written before the activity is built, so MainActivity reads "no" for first_time_use when
        // it starts.
        PrefUtils.putParameter("first_time_use", "no");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_three).performClick();
        TestUtil.settle();
        // Searches the attached fragments for the ChatFragment instance. If the tap attached none,
        // the AssertionError fails the test with a plain message instead of a null view later.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ChatFragment) {
                return tab.getView();
            }
        }
        throw new AssertionError("no friends tab");
    }

    @Test
    public void listsRecommendedUsersAndFriendsByLetterFollowsChatsAndJumpsToALetter() throws Exception {
        User me = Discover.newUser();
        // The names mix Chinese, a Latin name and one that starts with a digit. The expected order
        // at the assertion below puts the digit-led name first under "#" and places the Latin name
        // among the Chinese ones, so the list is not in plain string order.
        String[] names = {"张三", "阿飞", "Bob", "7号", "陈晨", "丁一", "方圆", "高山", "韩梅", "金鱼", "孔明", "李雷",
                "马良", "牛顿", "田野", "王五"};
        for (String name : names) {
            Friends.newFriend(me, name);
        }
        User fan = Friends.newUser("粉丝甲");
        Discover.follow(fan, me);
        User stranger = Friends.newUser("路人乙");
        TestUtil.loginAs(me.user_id);
        View tab = friendsTab();
        ListView friends = tab.findViewById(R.id.lv_list);
        RecyclerView recommended = tab.findViewById(R.id.rv_tuijian);
        // Both lists are filled asynchronously, so the test waits for both adapters before reading
        // any row.
        TestUtil.waitUntil(() -> friends.getAdapter() != null && recommended.getAdapter() != null);
        // Logged in, the login image is hidden. The logged-out test checks the opposite.
        assertEquals(View.GONE, tab.findViewById(R.id.iv_denglu).getVisibility());
        assertEquals(Arrays.asList("7号", "阿飞", "Bob", "陈晨", "丁一", "方圆", "高山", "韩梅", "金鱼", "孔明", "李雷",
                "马良", "牛顿", "田野", "王五", "张三"), Friends.names(friends));
        assertEquals("#", Friends.text(Discover.row(friends, 0), R.id.tv_item_city_listview_letter));
        // Row 1's header is visible because its letter differs from row 0's "#". The check assumes
        // a header is shown where the letter changes.
        assertEquals(View.VISIBLE, Discover.row(friends, 1).findViewById(R.id.tv_item_city_listview_letter).getVisibility());
        assertEquals("回关", Friends.text(Friends.card(recommended, "粉丝甲"), R.id.tv_guanzhu));
        assertEquals("关注", Friends.text(Friends.card(recommended, "路人乙"), R.id.tv_guanzhu));

        Friends.card(recommended, "路人乙").findViewById(R.id.tv_guanzhu).performClick();
        // The label change is awaited, then the toast and the server's follow record are both
        // checked, so the click both updates the card and reaches the server.
        TestUtil.waitUntil(() -> "已关注".equals(Friends.text(Friends.card(recommended, "路人乙"), R.id.tv_guanzhu)));
        assertEquals("关注成功", TestUtil.lastToast());
        assertTrue(Discover.store().follows(me.user_id, stranger.user_id));
        Friends.card(recommended, "粉丝甲").findViewById(R.id.tv_guanzhu).performClick();
        // Following the fan back makes the follow mutual, so the fan appears among the friends and
        // its recommended card is gone. The card helper returns null when no card has that name.
        TestUtil.waitUntil(() -> Friends.names(friends).contains("粉丝甲"));
        assertNull(Friends.card(recommended, "粉丝甲"));

        ScrollView scroll = tab.findViewById(R.id.scrollview);
        // Touching the index bar at "l" should scroll the outer ScrollView so 李雷's row is at the
        // top. The expected scrollY adds the ListView's own top to the row's top within it.
        Friends.touch(tab.findViewById(R.id.quickIndexBar), "l");
        TestUtil.settle();
        // li is used both as the name's index and as the ListView child index, so this relies on
        // every friend row being laid out as a child.
        int li = Friends.names(friends).indexOf("李雷");
        assertEquals(friends.getTop() + friends.getChildAt(li).getTop(), scroll.getScrollY());
        assertEquals("l", ((TextView) tab.findViewById(R.id.tv_letter_city)).getText().toString());

        // Tapping the row body opens the chat with that friend. Tapping the head picture opens the
        // profile, whose user_id must equal the chat's id, so both targets refer to the same user.
        Discover.row(friends, li).findViewById(R.id.ll_item).performClick();
        Intent chat = Friends.started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("李雷", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getChatName());
        Discover.row(friends, li).findViewById(R.id.ciHead).performClick();
        Intent profile = Friends.started();
        assertEquals(ChengYuanXiangQingActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(((ChatInfo) chat.getSerializableExtra("chatInfo")).getId(), profile.getStringExtra("user_id"));
    }

    @Test
    public void theGroupChatsRowListsMyGroupsAndOpensTheGroupsChat() {
        // Two groups are created with fresh ids so earlier runs cannot collide. The second one
        // exists only so the list can be checked to leave it out.
        ChatActivityTest.imLoginAs("1");
        String mine = ChatActivityTest.fresh("grp");
        V2TIMManager.getInstance().addGroup(mine, "周末露营群", "1", "2");
        V2TIMManager.getInstance().addGroup(ChatActivityTest.fresh("grp"), "别人的群", "2", "3");
        // The tap only records a started intent. The group list screen is then built by hand from
        // that intent.
        friendsTab().findViewById(R.id.rl_qunliao).performClick();
        QunLiaoListActivity screen = Robolectric.buildActivity(QunLiaoListActivity.class,
                Mine.opened(QunLiaoListActivity.class)).setup().get();
        ListView groups = screen.findViewById(android.R.id.list);
        List<Object> names = new ArrayList<>();
        // The adapter's items are collected as they are, and the checks compare them with group
        // names directly.
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            names.add(groups.getAdapter().getItem(i));
        }
        assertFalse(names.contains("别人的群"));

        // The row is clicked at the index of the group's name. If the name were missing, the index
        // would be -1 and the test would fail there.
        shadowOf(groups).performItemClick(names.indexOf("周末露营群"));
        ChatInfo info = (ChatInfo) ChatActivityTest.started(ChatActivity.class).getSerializableExtra("chatInfo");
        // The chat opened from a group row must be a group conversation with the created group's
        // id and name.
        assertEquals(V2TIMConversation.V2TIM_GROUP, info.getType());
        assertEquals(mine, info.getId());
        assertEquals("周末露营群", info.getChatName());
    }

    @Test
    public void loggedOutTheLoginButtonShowsAndOpensTheLogin() {
        // This test logs no one in before building the tab, and expects the login image shown with
        // a tap leading to the first login step.
        View tab = friendsTab();
        View login = tab.findViewById(R.id.iv_denglu);
        assertEquals(View.VISIBLE, login.getVisibility());
        login.performClick();
        assertEquals(LoginFirstStepActivity.class.getName(), Friends.started().getComponent().getClassName());
    }

    @Test
    public void pullingUpReloadsTheFriends() throws Exception {
        User me = Discover.newUser();
        Friends.newFriend(me, "老友");
        TestUtil.loginAs(me.user_id);
        View tab = friendsTab();
        ListView friends = tab.findViewById(R.id.lv_list);
        // The test waits until the single existing friend is listed, then refreshes once so the
        // pull has settled before the next friend is added.
        TestUtil.waitUntil(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 1);
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        Discover.pullDelay();
        TestUtil.settle();

        Friends.newFriend(me, "新朋友");
        // autoLoadMore returns true when the load starts. Afterwards the list must hold exactly
        // both friends, old then new, with no duplicate.
        assertTrue(refresh.autoLoadMore());
        Discover.pullDelay();
        TestUtil.waitUntil(() -> friends.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("老友", "新朋友"), Friends.names(friends));
    }

    @Test
    public void contactsRefusedShowTheToast() throws Exception {
        TestUtil.loginAs(Discover.newUser().user_id);
        View tab = friendsTab();
        tab.findViewById(R.id.rl_chakan).performClick();
        Intent ask = Friends.started();
        // Tapping the contacts row first asks for permission. The test builds that permission
        // screen and feeds it a denied READ_CONTACTS result with request code 1.
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("未授权无法使用", TestUtil.lastToast());
        Friends.started(); // Android's permission dialog
        // After the system dialog's intent, nothing else is started, so a refusal opens no
        // contacts screen.
        assertNull(Friends.started());
    }
}
