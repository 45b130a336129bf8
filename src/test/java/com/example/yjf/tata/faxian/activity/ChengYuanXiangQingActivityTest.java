/*
 * Robolectric tests cover the member profile screen, which is opened with a user_id extra. The
 * first test seeds a member with one post and one video and logs in as another user. It checks the
 * header and the post list, then follows and unfollows through the same button while checking the
 * label, fan count and store. Next it makes the follow mutual in the store and pauses and resumes
 * the screen. The greeting button must then read "发消息" and start a chat with the member. The
 * second test opens the screen logged out and expects a refusal dialog that closes it.
 */
package com.example.yjf.tata.faxian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.shouye.Home;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tata.server.TataServer;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class ChengYuanXiangQingActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    /**
     * Reads a TextView's text on the profile by view id.
     */
    private static String text(ChengYuanXiangQingActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMemberAndTheirPostsFollowsUnfollowsAndFriendsChat() throws Exception {
        User me = Discover.newUser();
        User member = Discover.newUser();
        // One post and one video are seeded, and the list is asserted to hold two rows, so both
        // kinds appear in rv_wd.
        Discover.newPost(member, 2, "戈壁日出");
        Discover.newVideo(member, "穿越罗布泊");
        TestUtil.loginAs(me.user_id);
        Intent intent = new Intent(App.context, ChengYuanXiangQingActivity.class).putExtra("user_id", member.user_id);
        ActivityController<ChengYuanXiangQingActivity> controller = Robolectric.buildActivity(ChengYuanXiangQingActivity.class, intent).setup();
        ChengYuanXiangQingActivity profile = controller.get();
        RecyclerView posts = profile.findViewById(R.id.rv_wd);
        // The test waits for the adapter to exist and then calls TestUtil.answered before any
        // counts are read.
        TestUtil.waitUntil(() -> posts.getAdapter() != null);
        TestUtil.answered();
        assertEquals(member.nick_name, text(profile, R.id.tv_name));
        assertEquals("沓沓号：" + member.tt_number, text(profile, R.id.tv_tata_id));
        assertEquals(2, posts.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            // sanchu is hidden on both rows when the viewer is not the member.
            assertEquals(View.GONE, Home.row(posts, i).findViewById(R.id.sanchu).getVisibility());
        }
        assertEquals("关注", text(profile, R.id.tv_guanzhu));
        // The fan count starts at "0" because the member was just created.
        assertEquals("0", text(profile, R.id.tvFansNum));
        assertEquals("打招呼", text(profile, R.id.tv_dazhaohu));

        profile.findViewById(R.id.tv_guanzhu).performClick();
        TestUtil.waitUntil(() -> "已关注".equals(text(profile, R.id.tv_guanzhu)));
        assertEquals("关注成功", TestUtil.lastToast());
        assertEquals("1", text(profile, R.id.tvFansNum));
        assertTrue(Discover.store().follows(me.user_id, member.user_id));

        // A second click on the same button unfollows, and the count returns to "0".
        profile.findViewById(R.id.tv_guanzhu).performClick();
        TestUtil.waitUntil(() -> "关注".equals(text(profile, R.id.tv_guanzhu)));
        assertEquals("0", text(profile, R.id.tvFansNum));
        assertFalse(Discover.store().follows(me.user_id, member.user_id));

        // The mutual follow is written directly through Discover, and the pause and resume give
        // the screen the chance to reload it.
        Discover.follow(me, member);
        Discover.follow(member, me);
        controller.pause().resume();
        TestUtil.waitUntil(() -> "发消息".equals(text(profile, R.id.tv_dazhaohu)));
        assertEquals("相互关注", text(profile, R.id.tv_guanzhu));
        profile.findViewById(R.id.tv_dazhaohu).performClick();
        // The chat launch is read from the application's started-activity queue.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The ChatInfo passed under "chatInfo" carries the member's user_id as its id.
        assertEquals(member.user_id, ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
    }

    @Test
    public void loggedOutTheProfileIsRefusedAndCloses() throws Exception {
        // No login happens in this test, so the profile request is made as a logged-out user.
        Intent intent = new Intent(App.context, ChengYuanXiangQingActivity.class).putExtra("user_id", "3");
        ChengYuanXiangQingActivity profile = Robolectric.buildActivity(ChengYuanXiangQingActivity.class, intent).setup().get();
        // The wait is for an AlertDialog that is showing, because getLatestDialog may return some
        // other dialog first.
        TestUtil.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您无法查看用户信息,请登录后重试!", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle lets the finish triggered by the positive button take effect before isFinishing
        // is checked.
        TestUtil.settle();
        assertTrue(profile.isFinishing());
    }
}
