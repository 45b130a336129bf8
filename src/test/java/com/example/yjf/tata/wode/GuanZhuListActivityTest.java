/*
 * Checks the follows and fans lists that a user's own profile opens. Users and follow links are
 * made on the backend that server() starts. fromMyProfile drives the profile screen and rebuilds
 * the intent it starts as a real GuanZhuListActivity. The test then checks each list's title, its
 * row order and the profile that a tapped row opens.
 */
package com.example.yjf.tata.wode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.Arrays;

import tata.server.TataServer;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class GuanZhuListActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    /** The list my own profile opens from its follows (ll_guanzhu) or fans (ll_fensi) count. */
    private static GuanZhuListActivity fromMyProfile(User me, int count) {
        Intent intent = new Intent(App.context, ChengYuanXiangQingActivity.class).putExtra("user_id", me.user_id);
        ChengYuanXiangQingActivity profile = Robolectric.buildActivity(ChengYuanXiangQingActivity.class, intent).setup().get();
        // Waits until the profile has filled in its follows count, so the click below acts on a
        // loaded profile and starts the list screen.
        TestUtil.waitUntil(() -> !"".equals(((TextView) profile.findViewById(R.id.tvGZNum)).getText().toString()));
        profile.findViewById(count).performClick();
        // The intent that the count tap started is rebuilt as the list activity, so the extras it
        // carries decide whether follows or fans are shown.
        Intent list = shadowOf(profile).getNextStartedActivity();
        return Robolectric.buildActivity(GuanZhuListActivity.class, list).setup().get();
    }

    @Test
    public void listsWhomIFollowAndMyFansAndOpensTheirProfiles() throws Exception {
        User me = Discover.newUser();
        User first = Friends.newUser("先关注的");
        User then = Friends.newUser("后关注的");
        User fan = Friends.newUser("我的粉丝");
        // me follows first and then follows then; fan follows me. Nobody follows back, so each
        // list below holds only these links.
        Discover.follow(me, first);
        Discover.follow(me, then);
        Discover.follow(fan, me);
        TestUtil.loginAs(me.user_id);

        GuanZhuListActivity follows = fromMyProfile(me, R.id.ll_guanzhu);
        ListView list = follows.findViewById(R.id.lv_list);
        TestUtil.waitUntil(() -> list.getAdapter() != null);
        TestUtil.answered();
        assertEquals("关注", ((TextView) follows.findViewById(R.id.tv_common_title)).getText().toString());
        // The newest follow comes first: then was followed after first, so it heads the list and
        // first sits at row 1.
        assertEquals(Arrays.asList("后关注的", "先关注的"), Friends.names(list));
        // Row 1 is first, so the profile this opens must carry first's user_id.
        Discover.row(list, 1).performClick();
        Intent profile = shadowOf(follows).getNextStartedActivity();
        assertEquals(ChengYuanXiangQingActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(first.user_id, profile.getStringExtra("user_id"));

        GuanZhuListActivity fans = fromMyProfile(me, R.id.ll_fensi);
        ListView fanList = fans.findViewById(R.id.lv_list);
        TestUtil.waitUntil(() -> fanList.getAdapter() != null);
        TestUtil.answered();
        assertEquals("粉丝", ((TextView) fans.findViewById(R.id.tv_common_title)).getText().toString());
        // The fans list holds only fan, because first and then never followed me.
        assertEquals(Arrays.asList("我的粉丝"), Friends.names(fanList));
        Discover.row(fanList, 0).performClick();
        assertEquals(fan.user_id, shadowOf(fans).getNextStartedActivity().getStringExtra("user_id"));
    }
}
