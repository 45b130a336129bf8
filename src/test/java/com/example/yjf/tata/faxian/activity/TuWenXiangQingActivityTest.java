/*
 * Checks the picture post detail screen against the in-process server that TataServer.startForApp
 * starts before the tests. Each test writes its users, post and comments into the Discover store,
 * then opens the screen with the post's content id as the type_id extra. open waits until the
 * author name is filled in, which marks the detail as loaded. The tests then cover comments
 * through a dialog fragment, likes and the picture viewer popup. They also cover the author-only
 * delete behind a confirm dialog, and a missing post, which leaves delete invisible.
 */
package com.example.yjf.tata.faxian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.Discover;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tata.server.Comment;
import tata.server.Post;
import tata.server.TataServer;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class TuWenXiangQingActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    /** The detail as a feed row opens it. */
    private static TuWenXiangQingActivity open(Post post) {
        Intent intent = new Intent(App.context, TuWenXiangQingActivity.class).putExtra("type_id", post.content_id + "");
        TuWenXiangQingActivity detail = Robolectric.buildActivity(TuWenXiangQingActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.tv_name);
        // The author name is filled only after the detail response arrives, so its text marks a
        // finished load.
        TestUtil.waitUntil(() -> name.getText().length() > 0);
        return detail;
    }

    private static String comment(ListView comments, int position) {
        return ((TextView) Discover.row(comments, position).findViewById(R.id.tv_pl_content)).getText().toString();
    }

    private static void write(TuWenXiangQingActivity detail, String text) {
        detail.findViewById(R.id.tv_gv_content).performClick();
        // Lets the comment dialog fragment's transaction commit so findFragmentByTag can return
        // it.
        TestUtil.settle();
        Dialog box = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("comment")).getDialog();
        ((EditText) box.findViewById(R.id.et_comment)).setText(text);
        box.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void showsThePostAndAddsAComment() throws Exception {
        User author = Discover.newUser();
        User me = Discover.newUser();
        Post post = Discover.newPost(author, 1, "两张图");
        // Set directly on the stored post before opening, so the detail loads two picture URLs.
        post.multi_graph = "http://media.example/test/a.jpg,http://media.example/test/b.jpg";
        Comment first = new Comment();
        // like_type "1" matches the type the tests later pass to the store's comments and like
        // lookups for this post.
        first.like_type = "1";
        first.main_id = post.content_id;
        first.user_id = author.user_id;
        first.comment = "沙发";
        Discover.store().addComment(first);
        TestUtil.loginAs(me.user_id);

        TuWenXiangQingActivity detail = open(post);
        assertEquals(author.nick_name, ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("两张图", ((TextView) detail.findViewById(R.id.tv_quan_title)).getText().toString());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        ListView comments = detail.findViewById(R.id.lv_pl);
        assertEquals(1, comments.getAdapter().getCount());
        assertEquals("沙发", comment(comments, 0));
        // The viewer is not the author, so delete is not offered.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.tv_delete).getVisibility());

        // An empty comment is refused with a toast and nothing is sent.
        write(detail, "");
        assertEquals("请输入评论内容", TestUtil.lastToast());
        write(detail, "拍得真好");
        TestUtil.waitUntil(() -> comments.getAdapter().getCount() == 2);
        // After a successful send the list holds two comments, with the new one at position 0.
        assertEquals("拍得真好", comment(comments, 0));
        assertEquals("评论成功", TestUtil.lastToast());
        assertEquals(2, Discover.store().comments("1", post.content_id, 0).size());
    }

    @Test
    public void likingShowsTheNewCountAndIconAndTheViewerStillHoldsEachPictureOnce() throws Exception {
        User me = Discover.newUser();
        Post post = Discover.newPost(Discover.newUser(), 1, "点个赞");
        post.multi_graph = "http://media.example/test/a.jpg,http://media.example/test/b.jpg";
        TestUtil.loginAs(me.user_id);
        TuWenXiangQingActivity detail = open(post);
        TextView like = detail.findViewById(R.id.tv_dz_number);
        assertEquals("0", like.getText().toString());

        like.performClick();
        TestUtil.waitUntil(() -> "1".equals(like.getText().toString()));
        // Index 0 of the compound drawables is the left drawable; after the like it comes from the
        // selected icon.
        assertEquals(R.mipmap.fx_sc_zan_select, shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId());
        assertNotNull(Discover.store().like("1", post.content_id, me.user_id));

        RecyclerView pictures = detail.findViewById(R.id.recyclerview);
        // A holder for position 0 is created and bound directly, giving a clickable picture view
        // without waiting for layout.
        RecyclerView.ViewHolder first = pictures.getAdapter().createViewHolder(pictures, 0);
        pictures.getAdapter().bindViewHolder(first, 0);
        first.itemView.findViewById(R.id.imageView).performClick();
        ViewPager viewer = shadowOf(App.application).getLatestPopupWindow().getContentView().findViewById(R.id.viewPager);
        // Two URLs must give exactly two pages in the viewer popup.
        assertEquals(2, viewer.getAdapter().getCount());
    }

    @Test
    public void theAuthorDeletesThePostAfterConfirming() throws Exception {
        User me = Discover.newUser();
        Post post = Discover.newPost(me, 1, "不要了");
        TestUtil.loginAs(me.user_id);
        TuWenXiangQingActivity detail = open(post);
        View delete = detail.findViewById(R.id.tv_delete);
        // The logged-in user wrote the post, so delete is shown.
        assertEquals(View.VISIBLE, delete.getVisibility());

        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您是否删除该条动态？", ((TextView) confirm.findViewById(R.id.tv_tishi_content)).getText().toString());
        confirm.findViewById(R.id.tv_queren).performClick();
        TestUtil.waitUntil(detail::isFinishing);
        assertEquals("删除成功", TestUtil.lastToast());
        assertNull(Discover.store().post(post.content_id));
        // Deleting the post also leaves no comments stored for it.
        assertTrue(Discover.store().comments("1", post.content_id, 0).isEmpty());
    }

    @Test
    public void aVisitorIsOfferedNoDeleteWhenThePostDoesNotLoad() throws Exception {
        TestUtil.loginAs(Discover.newUser().user_id);
        // An id for which the tests never create a post, so the detail request returns no post.
        Intent intent = new Intent(App.context, TuWenXiangQingActivity.class).putExtra("type_id", "999999");
        TuWenXiangQingActivity detail = Robolectric.buildActivity(TuWenXiangQingActivity.class, intent).setup().get();
        TestUtil.settle();
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.tv_delete).getVisibility());
    }
}
