/*
 * Robolectric tests of three strips on the home page in MainActivity: recommended friends, videos
 * and live rooms. Each test seeds data, opens the home page through Home.open and selects a strip
 * with its radio button where needed. It waits until that strip's RecyclerView has rows, then
 * clicks a row's sl_item and checks the activity class and extras that were started. Follow
 * actions are checked against the shared store.
 */
package com.example.yjf.tata.shouye.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.faxian.activity.ActivityTikTok;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.tencentlive.activity.TencentLiveChatActivity;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.shouye.Home;
import com.example.yjf.tata.utils.PrefUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tata.server.Store;
import tata.server.User;
import tata.server.Video;

@RunWith(RobolectricTestRunner.class)
public class ShouYeStripsTest {
    private static Store store;

    @BeforeClass
    public static void server() throws Exception {
        store = Discover.store();
    }

    /**
     * Text of a row's follow button, which shows whether and how the row user can be followed.
     */
    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.tv_guanzhu)).getText().toString();
    }

    @Test
    public void recommendedFriendsFollowBackAndOpenTheProfile() throws Exception {
        User me = Discover.newUser();
        User fan = Discover.newUser();
        User other = Discover.newUser();
        // The fan follows me, so the fan is listed first with the follow-back label; other follows
        // nobody and shows the plain follow label.
        Discover.follow(fan, me);
        TestUtil.loginAs(me.user_id);
        MainActivity main = Home.open();
        RecyclerView list = Home.list(Home.strip(main, ShouYeChatFragment.class));
        TestUtil.waitUntil(() -> list.getAdapter().getItemCount() > 1);
        assertEquals(fan.nick_name, ((TextView) Home.row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("回关", label(Home.row(list, 0)));
        assertEquals(other.nick_name, ((TextView) Home.row(list, 1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("关注", label(Home.row(list, 1)));

        // Followed back, the fan is a friend: no longer recommended.
        Home.row(list, 0).findViewById(R.id.tv_guanzhu).performClick();
        // Waits for other to move up to row 0 once the fan drops out.
        TestUtil.waitUntil(() -> other.nick_name.equals(((TextView) Home.row(list, 0).findViewById(R.id.tv_name)).getText().toString()));
        assertTrue(store.follows(me.user_id, fan.user_id));
        // Following other keeps it listed and only changes its label to followed.
        Home.row(list, 0).findViewById(R.id.tv_guanzhu).performClick();
        TestUtil.waitUntil(() -> "已关注".equals(label(Home.row(list, 0))));
        assertTrue(store.follows(me.user_id, other.user_id));

        // Tapping the row opens the profile screen with the user_id extra.
        Home.row(list, 0).findViewById(R.id.sl_item).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ChengYuanXiangQingActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(other.user_id, profile.getStringExtra("user_id"));
    }

    @Test
    public void aVideoOpensTheFeedAtThatVideo() throws Exception {
        User author = Discover.newUser();
        // Created before the newest video, so it is expected at row 1 of the video strip.
        Video older = Discover.newVideo(author, "早一点的视频");
        Discover.newVideo(author, "最新的视频");
        MainActivity main = Home.open();
        main.findViewById(R.id.rb_shipin).performClick();
        RecyclerView list = Home.list(Home.strip(main, ShouYeShiPinFragment.class));
        // The strip is expected to hold exactly 4 rows before any row is read.
        TestUtil.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(older.video_name, ((TextView) Home.row(list, 1).findViewById(R.id.tv_title)).getText().toString());

        // The feed is told which video to start at through the video_id string extra.
        Home.row(list, 1).findViewById(R.id.sl_item).performClick();
        Intent feed = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityTikTok.class.getName(), feed.getComponent().getClassName());
        assertEquals("" + older.id, feed.getStringExtra("video_id"));
    }

    @Test
    public void aLiveRoomOpensTheRoomOfItsHost() throws Exception {
        User me = Discover.newUser();
        User host = Discover.newUser();
        Home.goLive(host, "夜游西湖");
        TestUtil.loginAs(me.user_id);
        MainActivity main = Home.open();
        main.findViewById(R.id.rb_zhibo).performClick();
        RecyclerView list = Home.list(Home.strip(main, ShouYeLiveFragment.class));
        TestUtil.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(host.nick_name, ((TextView) Home.row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("夜游西湖", ((TextView) Home.row(list, 0).findViewById(R.id.tv_title)).getText().toString());

        Home.row(list, 0).findViewById(R.id.sl_item).performClick();
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(TencentLiveChatActivity.class.getName(), room.getComponent().getClassName());
        // Building the room activity from the started intent and finding the host id in its text
        // shows that the intent carried the host.
        TencentLiveChatActivity live = Robolectric.buildActivity(TencentLiveChatActivity.class, room).setup().get();
        assertTrue(((TextView) live.findViewById(R.id.tv_plain_content)).getText().toString().contains("zhubo_id：" + host.user_id));
    }

    @Test
    public void loggedOutALiveRoomAsksForTheLogin() throws Exception {
        Home.goLive(Discover.newUser(), "直播");
        // Clears the ISLOGIN preference, so tapping a room must start the login screen instead of
        // the room.
        PrefUtils.putBoolean(com.example.yjf.tata.base.App.context, "ISLOGIN", false);
        MainActivity main = Home.open();
        main.findViewById(R.id.rb_zhibo).performClick();
        RecyclerView list = Home.list(Home.strip(main, ShouYeLiveFragment.class));
        TestUtil.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        Home.row(list, 0).findViewById(R.id.sl_item).performClick();
        assertEquals(LoginFirstStepActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
