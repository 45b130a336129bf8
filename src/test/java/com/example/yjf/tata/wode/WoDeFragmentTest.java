/*
 * Robolectric tests of the Mine tab in MainActivity: the profile header and its counts, the
 * entries that open other screens, and the non-member, no-picture and logged-out states. Each test
 * seeds users, follows and greetings in the backend store, opens MainActivity through Mine.open
 * and reads the tab view from Mine.tab. Screens started by clicks are checked through Mine.opened.
 */
package com.example.yjf.tata.wode;

import static com.example.yjf.tata.wode.Mine.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.message.ChatActivityTest;
import com.example.yjf.tata.shouye.activity.DaZhaoHuActivity;
import com.example.yjf.tata.wode.activity.MyInviteActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tata.server.Greeting;
import tata.server.TataServer;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class WoDeFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    @Test
    public void theHeaderShowsTheProfileWithItsCountsAndEachEntryOpensItsScreen() throws Exception {
        // With "3" this test expects ivVip visible, while "1" in the non-member test hides it.
        // area_name and age are set on the returned user before the tab loads.
        User me = Mine.loggedIn("3");
        me.area_name = "拉萨市";
        me.age = "31";
        User friend = Discover.newUser();
        User fan = Discover.newUser();
        // The counts below show follow(a, b) making a follow b: me follows friend (1 followed),
        // friend and fan follow me (2 fans), and the mutual pair with friend counts as 1 friend.
        Discover.follow(me, friend);
        Discover.follow(friend, me);
        Discover.follow(fan, me);
        Greeting hello = new Greeting();
        hello.caller_id = fan.user_id;
        hello.user_id = me.user_id;
        hello.msg_text = "一起去纳木错吗";
        // One greeting from fan addressed to me gives tvZhaoHuNum "1".
        Discover.store().addGreeting(hello);

        MainActivity main = Mine.open();
        View tab = Mine.tab(main);
        // The header fills in after its request returns, so the test waits for the name before
        // reading the other fields.
        TestUtil.waitUntil(() -> me.nick_name.equals(text(tab, R.id.tv_name)));
        assertEquals("沓沓号：" + me.tt_number, text(tab, R.id.tv_tata_id));
        assertEquals("拉萨市", text(tab, R.id.tvCity));
        assertEquals("31岁", text(tab, R.id.tvYearsOld));
        assertEquals("1", text(tab, R.id.tvGZNum));
        assertEquals("2", text(tab, R.id.tvFansNum));
        assertEquals("1", text(tab, R.id.tvFriend));
        assertEquals("1", text(tab, R.id.tvZhaoHuNum));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ivVip).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.iv_denglu).getVisibility());

        tab.findViewById(R.id.tv_bianji).performClick();
        Mine.opened(BianJiActivity.class);
        tab.findViewById(R.id.er_code).performClick();
        Mine.opened(MyErCodeActivity.class);
        tab.findViewById(R.id.ll_guanzhu).performClick();
        // Followed and fans open the same GuanZhuListActivity, told apart by the type extra.
        assertEquals("guanzhu", Mine.opened(GuanZhuListActivity.class).getStringExtra("type"));
        tab.findViewById(R.id.ll_fensi).performClick();
        assertEquals("fensi", Mine.opened(GuanZhuListActivity.class).getStringExtra("type"));
        tab.findViewById(R.id.ll_dazhaohu).performClick();
        Mine.opened(DaZhaoHuActivity.class);
        tab.findViewById(R.id.ll_friend).performClick();
        Mine.opened(HaoYouListActivity.class);
    }

    @Test
    public void theGlobeAndTheFootprintsButtonOpenMyTimeFootprints() throws Exception {
        User me = Mine.loggedIn("1");
        View tab = Mine.tab(Mine.open());
        // Both entries must start ShiGuangZuJiActivity with the user's own id and jump set to
        // "zuji".
        for (int entry : new int[]{R.id.shiguangzuji, R.id.ll_shiguang}) {
            tab.findViewById(entry).performClick();
            Intent opened = Mine.opened(ShiGuangZuJiActivity.class);
            assertEquals(me.user_id, opened.getStringExtra("user_id"));
            assertEquals("zuji", opened.getStringExtra("jump"));
        }
    }

    @Test
    public void notAMemberTheBadgeIsHiddenAndEmptyCountsAndNoPictureOpenNothing() throws Exception {
        User me = Mine.loggedIn("1");
        // Without a head picture a tap on cv_head shows nothing, which the test measures as an
        // unchanged count of shown dialogs.
        me.head_img = null;
        MainActivity main = Mine.open();
        View tab = Mine.tab(main);
        TestUtil.waitUntil(() -> me.nick_name.equals(text(tab, R.id.tv_name)));
        assertEquals(View.GONE, tab.findViewById(R.id.ivVip).getVisibility());
        assertEquals("0", text(tab, R.id.tvGZNum));
        tab.findViewById(R.id.ll_guanzhu).performClick();
        tab.findViewById(R.id.ll_fensi).performClick();
        tab.findViewById(R.id.ll_dazhaohu).performClick();
        // With zero counts, none of the three entries starts an activity.
        assertNull(shadowOf(App.application).getNextStartedActivity());
        int dialogs = ShadowDialog.getShownDialogs().size();
        tab.findViewById(R.id.cv_head).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void loggedOutTheLoginButtonShowsAndOpensTheLogin() {
        // There is no login call here, so iv_denglu shows and opens LoginFirstStepActivity.
        MainActivity main = Mine.open();
        View tab = Mine.tab(main);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_denglu).getVisibility());
        tab.findViewById(R.id.iv_denglu).performClick();
        Mine.opened(LoginFirstStepActivity.class);
    }

    @Test
    public void eachToolTileOpensTheScreenItsCodeNames() throws Exception {
        User me = Mine.loggedIn("1");
        MainActivity main = Mine.open();
        // Settling and clearing the started-activity queue first keeps activities launched while
        // the tab loads from being taken for a tile's target.
        TestUtil.settle();
        shadowOf(App.application).clearNextStartedActivities();

        Mine.tile(main, R.id.rv_one, 0).performClick();
        // rv_one tile 0 starts its screen asynchronously, hence the wait; tile 2 starts nothing.
        TestUtil.waitUntil(() -> ChatActivityTest.started(HuiYuanZhongXinActivity.class) != null);
        Mine.tile(main, R.id.rv_one, 2).performClick();
        assertNull(shadowOf(App.application).getNextStartedActivity());

        // rv_two targets in position order. Positions 4 and 5 both open CommonWebActivity and
        // differ only in the url extra, which ends with the user's id.
        Class<?>[] grid2 = {MyZiJiaLineActivity.class, WdHuoDongActivity.class, MyLuShuAvtivity.class,
                QuGuoDeJingQuActivity.class, CommonWebActivity.class, CommonWebActivity.class, SheZhiActivity.class,
                MyInviteActivity.class};
        for (int i = 0; i < grid2.length; i++) {
            Mine.tile(main, R.id.rv_two, i).performClick();
            Intent opened = Mine.opened(grid2[i]);
            if (i == 4) {
                assertEquals("http://www.webhost.example:89/cms/wap/clue/index.html?user_id=" + me.user_id, opened.getStringExtra("url"));
            } else if (i == 5) {
                assertEquals("http://www.webhost.example:89/cms/wap/garage/index.html?user_id=" + me.user_id, opened.getStringExtra("url"));
            }
        }
    }
}
