/*
 * Robolectric tests drive the vertical video feed against a test server started once for the
 * class. Each test seeds a new viewer and an author with eleven videos through Discover, logs in,
 * and opens the feed at the newest video. It then waits for the first page of ten rows. The page
 * helper binds rows through the adapter, and the tests click views on those bound rows. Results
 * are checked both in the feed and in Discover's store.
 */
package com.example.yjf.tata.faxian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.Discover;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import tata.server.TataServer;
import tata.server.User;
import tata.server.Video;

@RunWith(RobolectricTestRunner.class)
public class ActivityTikTokTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test in the class, and every test below needs it to answer the
        // screen's requests.
        TataServer.startForApp();
    }

    /** The feed's page at this position, bound as the pager binds it. */
    private static View page(RecyclerView feed, int position) {
        // A new holder of the row's view type is created and bound on every call, so each call
        // returns a fresh view; the waits below call page again so that they see data changed by
        // an earlier click.
        RecyclerView.Adapter adapter = feed.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(feed, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String name(RecyclerView feed, int position) {
        // tv_content holds the video's title: position 0 reads "山路11" when the feed is opened at
        // the newest video.
        return ((TextView) page(feed, position).findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void opensAtTheVideoAndLikesFollowsAndCommentsOnTheOneViewed() throws Exception {
        User me = Discover.newUser();
        User author = Discover.newUser();
        List<Video> videos = new ArrayList<>();
        // Eleven videos are one more than the first page of ten, so a single load-more has exactly
        // "山路1" left to add at position 10.
        for (int i = 1; i <= 11; i++) {
            videos.add(Discover.newVideo(author, "山路" + i));
        }
        // Index 10 is the last video created ("山路11"), which the feed opens on. Index 9 ("山路10")
        // becomes feed position 1, the page the actions below target.
        Video opened = videos.get(10);
        Video second = videos.get(9);
        TestUtil.loginAs(me.user_id);
        Intent intent = new Intent(App.context, ActivityTikTok.class).putExtra("video_id", opened.id + "");
        ActivityTikTok feedScreen = Robolectric.buildActivity(ActivityTikTok.class, intent).setup().get();
        RecyclerView feed = feedScreen.findViewById(R.id.rv_tiktok);
        TestUtil.waitUntil(() -> feed.getAdapter().getItemCount() == 10);
        assertEquals("山路11", name(feed, 0));
        assertEquals("山路10", name(feed, 1));
        assertEquals(author.nick_name, ((TextView) page(feed, 1).findViewById(R.id.tv_name)).getText().toString());

        // The like goes to position 1 rather than the opened video, so the store check proves it
        // was recorded against the viewed page's id.
        page(feed, 1).findViewById(R.id.ll_dianzan).performClick();
        TestUtil.waitUntil(() -> "1".equals(((TextView) page(feed, 1).findViewById(R.id.tv_zan_number)).getText().toString()));
        ImageView liked = page(feed, 1).findViewById(R.id.iv_zan_number);
        assertEquals(R.mipmap.sp_content_zan_select, shadowOf(liked.getDrawable()).getCreatedFromResId());
        // The like is looked up with the same "3" type that the comment lookups below use for
        // videos.
        assertTrue(Discover.store().like("3", second.id, me.user_id) != null);

        // Both pages share one author, so following from position 0 is checked on that page's
        // follow button and in the store.
        View follow = page(feed, 0).findViewById(R.id.tv_guanzhu);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        TestUtil.waitUntil(() -> page(feed, 0).findViewById(R.id.tv_guanzhu).getVisibility() == View.GONE);
        assertTrue(Discover.store().follows(me.user_id, author.user_id));

        // The comment count starts at "评论0条" because the second video has no comments yet.
        page(feed, 1).findViewById(R.id.ll_pinglun).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView count = sheet.findViewById(R.id.tv_pinglunshu);
        TestUtil.waitUntil(() -> "评论0条".equals(count.getText().toString()));
        sheet.findViewById(R.id.rl_comment).performClick();
        // The input dialog is now the latest dialog, so the sheet and its count view are kept in
        // variables from before the click.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_comment)).setText("第二条也好看");
        input.findViewById(R.id.tv_send).performClick();
        TestUtil.waitUntil(() -> "评论1条".equals(count.getText().toString()));
        assertEquals("第二条也好看", Discover.store().comments("3", second.id, 0).get(0).comment);
        // The opened video still has no comments, which shows the comment went to the page that
        // was viewed.
        assertTrue(Discover.store().comments("3", opened.id, 0).isEmpty());
        GcVideoXiangQingActivityTwoTest.replyToTheFirstRow(sheet.findViewById(R.id.dialog_bottomsheet_rv_lists), "同感");
        // A third argument of 0 lists first-level comments, and a comment id lists the replies
        // under that comment.
        int first_id = Discover.store().comments("3", second.id, 0).get(0).id;
        assertEquals("同感", Discover.store().comments("3", second.id, first_id).get(0).comment);

        SmartRefreshLayout refresh = feedScreen.findViewById(R.id.refreshLayout);
        // Each load-more in these tests is followed by Discover.pullDelay before polling for the
        // new rows.
        refresh.autoLoadMore();
        Discover.pullDelay();
        TestUtil.waitUntil(() -> feed.getAdapter().getItemCount() > 10);
        // Position 10 is the eleventh and oldest video.
        assertEquals("山路1", name(feed, 10));
    }

    @Test
    public void aLikeOnTheFirstPageShowsAfterTheNextPageWasLoaded() throws Exception {
        User me = Discover.newUser();
        User author = Discover.newUser();
        List<Video> videos = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            videos.add(Discover.newVideo(author, "草原" + i));
        }
        TestUtil.loginAs(me.user_id);
        Intent intent = new Intent(App.context, ActivityTikTok.class).putExtra("video_id", videos.get(10).id + "");
        ActivityTikTok feedScreen = Robolectric.buildActivity(ActivityTikTok.class, intent).setup().get();
        RecyclerView feed = feedScreen.findViewById(R.id.rv_tiktok);
        TestUtil.waitUntil(() -> feed.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) feedScreen.findViewById(R.id.refreshLayout)).autoLoadMore();
        Discover.pullDelay();
        TestUtil.waitUntil(() -> feed.getAdapter().getItemCount() > 10);

        page(feed, 1).findViewById(R.id.ll_dianzan).performClick();
        TestUtil.waitUntil(() -> "1".equals(((TextView) page(feed, 1).findViewById(R.id.tv_zan_number)).getText().toString()));
        assertEquals("0", ((TextView) page(feed, 0).findViewById(R.id.tv_zan_number)).getText().toString());
    }
}
