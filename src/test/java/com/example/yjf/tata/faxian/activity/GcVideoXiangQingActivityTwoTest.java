/*
 * Robolectric tests cover the video post detail screen, which is opened with a type_id extra.
 * videoPost seeds a post by an author, makes it a video post, and puts one first-level comment
 * from that author under it. The first test checks the header, opens the comment sheet, adds a
 * comment and replies to it. replyToTheFirstRow is package-visible and is also used by the feed
 * test. The second test destroys the screen while holding the store's lock.
 */
package com.example.yjf.tata.faxian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.faxian.bean.FirstLevelBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import tata.server.Comment;
import tata.server.Post;
import tata.server.TataServer;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class GcVideoXiangQingActivityTwoTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    /** A video post by the author with one first-level comment of the author's under it. */
    private static Post videoPost(User author, String title, String comment) throws Exception {
        // The fields set below are changed after newPost and before any screen opens, so the first
        // request already sees a video post.
        Post post = Discover.newPost(author, 1, title);
        post.multi_graph = "";
        post.video_url = "http://media.example/test/road.mp4";
        Comment first = new Comment();
        // main_id ties the comment to the post, and like_type "1" matches the "1" passed to the
        // comments lookups in this file.
        first.like_type = "1";
        first.main_id = post.content_id;
        first.user_id = author.user_id;
        first.comment = comment;
        Discover.store().addComment(first);
        return post;
    }

    /** Once the comment list has settled, replies to its first row with this text and lets the reply answer. */
    static void replyToTheFirstRow(RecyclerView comments, String text) {
        // answered runs before row 0's holder is read, because findViewHolderForAdapterPosition
        // returns null until that row is laid out.
        TestUtil.answered();
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_group).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.et_comment)).setText(text);
        reply.findViewById(R.id.tv_send).performClick();
        // answered runs after sending, so callers can read the reply from the store right away.
        TestUtil.answered();
    }

    @Test
    public void showsTheVideoPostWithItsCommentsAndAddsOne() throws Exception {
        User author = Discover.newUser();
        User me = Discover.newUser();
        Post post = videoPost(author, "雨后的盘山路", "慢点开");
        post.video_img = "http://media.example/test/road.jpg";
        TestUtil.loginAs(me.user_id);

        Intent intent = new Intent(App.context, GcVideoXiangQingActivityTwo.class).putExtra("type_id", post.content_id + "");
        GcVideoXiangQingActivityTwo detail = Robolectric.buildActivity(GcVideoXiangQingActivityTwo.class, intent).setup().get();
        TextView comments = detail.findViewById(R.id.tv_pl_number);
        // The wait covers both the author name and the count of "1", which is the one seeded
        // comment.
        TestUtil.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_name)).getText().length() > 0
                && "1".equals(comments.getText().toString()));
        assertEquals(author.nick_name, ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("雨后的盘山路", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("0", ((TextView) detail.findViewById(R.id.tv_zan_number)).getText().toString());

        detail.findViewById(R.id.ll_pinglun).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        TextView count = sheet.findViewById(R.id.tv_pinglunshu);
        assertEquals("评论1条", count.getText().toString());
        RecyclerView list = sheet.findViewById(R.id.dialog_bottomsheet_rv_lists);
        // The same data list is read again after sending, when the new comment is found at index
        // 0.
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals("慢点开", ((FirstLevelBean) rows.get(0)).getContent());

        sheet.findViewById(R.id.rl_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_comment)).setText("风景真好");
        input.findViewById(R.id.tv_send).performClick();
        TestUtil.waitUntil(() -> "评论2条".equals(count.getText().toString()));
        // The new comment shows first in the sheet, while the store keeps it second, after the
        // seeded comment (kept.get(1)).
        assertEquals("风景真好", ((FirstLevelBean) rows.get(0)).getContent());
        List<Comment> kept = Discover.store().comments("1", post.content_id, 0);
        assertEquals("风景真好", kept.get(1).comment);
        assertEquals(me.user_id, kept.get(1).user_id);

        // Row 0 is now the new comment, so the reply is filed under kept.get(1).id.
        replyToTheFirstRow(list, "同感");
        assertEquals("a reply to the new comment is kept under it", "同感",
                Discover.store().comments("1", post.content_id, kept.get(1).id).get(0).comment);
    }

    @Test
    public void leavingBeforeTheCommentsArriveDoesNotCrash() throws Exception {
        User author = Discover.newUser();
        Post post = videoPost(author, "夜路", "注意安全");
        TestUtil.loginAs(Discover.newUser().user_id);
        Intent intent = new Intent(App.context, GcVideoXiangQingActivityTwo.class).putExtra("type_id", post.content_id + "");
        // Holding the store's monitor from setup through destroy keeps the comment answers from
        // arriving before the screen is gone.
        synchronized (Discover.store()) {
            Robolectric.buildActivity(GcVideoXiangQingActivityTwo.class, intent).setup().pause().stop().destroy();
        }
        // settle lets the late answers reach the destroyed screen. The test passes if nothing
        // throws.
        TestUtil.settle();
    }
}
