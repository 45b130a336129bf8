/*
 * Exercises TaTaYouJiActivity, the road book reading screen, against the shared store. A reader
 * sees the book's spots and can follow, collect, like and comment. The follow button's label
 * tracks the relationship in either direction. The owner sees a delete entry instead of follow,
 * and deleting reloads the home carousel. The comment dialog survives a recreate. Each test makes
 * fresh users and books through Books and checks both the screen and the Store, taking the store's
 * lock when reading.
 */
package com.example.yjf.tata.zijia;

import static com.example.yjf.tata.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tata.server.Follow;
import tata.server.RoadBook;
import tata.server.Store;

@RunWith(RobolectricTestRunner.class)
public class TaTaYouJiActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        Books.store();
    }

    /**
     * Builds the screen with the book id as a string extra, then waits until the title text is
     * non-empty, which shows the book's details have been displayed.
     */
    static TaTaYouJiActivity open(int id) {
        Intent intent = new Intent().putExtra("id", "" + id);
        TaTaYouJiActivity activity = Robolectric.buildActivity(TaTaYouJiActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_title_youji);
        waitUntil(() -> title.getText().length() > 0);
        return activity;
    }

    /**
     * Runs the check while holding the store's monitor, the lock used for every other store access
     * in these tests.
     */
    private static boolean has(Store store, java.util.function.Predicate<Store> test) {
        synchronized (store) {
            return test.test(store);
        }
    }

    @Test
    public void readerSeesSpotsAndCommentsAndFollowsCollectsLikesAndComments() throws Exception {
        Store store = Books.store();
        String me = Books.freshUser();
        String owner = Books.freshUser();
        RoadBook book = Books.book(owner, "敦煌之路", "2");
        TestUtil.loginAs(me);
        TaTaYouJiActivity activity = open(book.id);

        assertEquals("敦煌之路", ((TextView) activity.findViewById(R.id.tv_title_youji)).getText().toString());
        ListView spots = activity.findViewById(R.id.lv_list);
        assertEquals(1, spots.getAdapter().getCount());
        View spot = spots.getAdapter().getView(0, null, spots);
        assertEquals("敦煌鸣沙山", ((TextView) spot.findViewById(R.id.tv_address)).getText().toString());
        // For a reader, tv_wenxintishi is hidden. In the owner test it is the visible delete
        // entry.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_wenxintishi).getVisibility());

        TextView follow = activity.findViewById(R.id.tvGuanZhu);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        waitUntil(() -> "已关注".contentEquals(follow.getText()));
        // When the reader follows the author, the record has follower_id set to the author and
        // fans_id set to the reader.
        assertTrue(has(store, s -> s.follows.stream().anyMatch(f -> f.follower_id.equals(owner) && f.fans_id.equals(me))));
        // A second click undoes the follow and brings the label back to its first state.
        follow.performClick();
        waitUntil(() -> "关注".contentEquals(follow.getText()));

        activity.findViewById(R.id.tv_sc_number).performClick();
        // The collection is recorded with the book id as a string in refer_id.
        waitUntil(() -> has(store, s -> s.favorites.stream().anyMatch(c -> c.user_id.equals(me) && c.refer_id.equals("" + book.id))));
        activity.findViewById(R.id.tv_dianzan).performClick();
        // The like is looked up through store.like with the code "4", the book id and the reader,
        // and is non-null once recorded.
        waitUntil(() -> has(store, s -> s.like("4", book.id, me) != null));

        activity.findViewById(R.id.tv_gv_content).performClick();
        // The comment box is a DialogFragment tagged "comment". Settling lets the fragment
        // transaction commit before its dialog is read.
        TestUtil.settle();
        Dialog box = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("comment")).getDialog();
        ((EditText) box.findViewById(R.id.et_comment)).setText("沙子很细");
        box.findViewById(R.id.tv_send).performClick();
        ListView comments = activity.findViewById(R.id.lv_list_remark);
        waitUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        View comment = comments.getAdapter().getView(0, null, comments);
        assertEquals("沙子很细", ((TextView) comment.findViewById(R.id.tvContent)).getText().toString());
        // The header's count follows the single comment just posted.
        assertEquals("全部评论（1）", ((TextView) activity.findViewById(R.id.tv_remark)).getText().toString());
    }

    @Test
    public void authorFollowingTheReaderIsFollowedBack() throws Exception {
        Store store = Books.store();
        String me = Books.freshUser();
        String owner = Books.freshUser();
        // This record has follower_id as the reader and fans_id as the author, the reverse of a
        // reader's own follow. The author therefore already follows the reader, and the button
        // starts on its follow-back label.
        synchronized (store) {
            Follow follow = new Follow();
            follow.follower_id = me;
            follow.fans_id = owner;
            store.follows.add(follow);
        }
        RoadBook book = Books.book(owner, "回关的路书", "2");
        TestUtil.loginAs(me);
        TaTaYouJiActivity activity = open(book.id);

        TextView follow = activity.findViewById(R.id.tvGuanZhu);
        assertEquals("回关", follow.getText().toString());
        follow.performClick();
        // Following back moves the label to the mutual-follow text.
        waitUntil(() -> "相互关注".contentEquals(follow.getText()));
    }

    @Test
    public void ownerDeletesTheBookAfterConfirmingAndTheSelfDriveHomeReloads() throws Exception {
        String me = Books.freshUser();
        RoadBook book = Books.book(me, "要删除的路书", "2");
        TestUtil.loginAs(me);
        MainActivity main = ZiJiaFragmentTest.selfDriveTab();
        View carousel = main.findViewById(R.id.vp_lunbo);
        // Waits until the book is in the carousel first, so its later disappearance proves the
        // home tab reloaded.
        waitUntil(() -> ZiJiaFragmentTest.withText(carousel, "要删除的路书") != null);

        TaTaYouJiActivity activity = open(book.id);
        TextView delete = activity.findViewById(R.id.tv_wenxintishi);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // For the owner the follow button is gone and the delete entry is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.tvGuanZhu).getVisibility());
        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您是否删除该路书？", ((TextView) confirm.findViewById(R.id.tv_tishi_content)).getText().toString());
        confirm.findViewById(R.id.tv_queren).performClick();

        // Confirming deletes the book on the server and closes the screen.
        waitUntil(activity::isFinishing);
        assertNull(Books.store().roadBook(book.id));
        // The same carousel view, still attached, drops the title and shows the newest remaining
        // published book.
        waitUntil(() -> ZiJiaFragmentTest.withText(carousel, "要删除的路书") == null);
        assertNotNull(ZiJiaFragmentTest.withText(carousel, ZiJiaFragmentTest.newestPublished().trip_name));
        assertFalse(confirm.isShowing());
    }

    @Test
    public void theCommentBoxSurvivesARotation() throws Exception {
        String me = Books.freshUser();
        RoadBook book = Books.book(Books.freshUser(), "祁连山", "2");
        TestUtil.loginAs(me);
        // The controller is kept so the same activity can be recreated below.
        ActivityController<TaTaYouJiActivity> controller =
                Robolectric.buildActivity(TaTaYouJiActivity.class, new Intent().putExtra("id", "" + book.id)).setup();
        TextView title = controller.get().findViewById(R.id.tv_title_youji);
        waitUntil(() -> title.getText().length() > 0);
        controller.get().findViewById(R.id.tv_gv_content).performClick();
        TestUtil.settle();
        // Recreates the activity as a configuration change would. The tagged fragment must be
        // found again in the new instance's manager.
        controller.recreate();
        TestUtil.settle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("comment"));
    }
}
