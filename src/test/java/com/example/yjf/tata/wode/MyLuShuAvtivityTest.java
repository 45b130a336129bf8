/*
 * Checks the my road books screen. A draft (type "1") on the drafts page opens in the editor, and
 * saving there renames it on the backend while keeping it a draft. A published book (type "2") on
 * the published page opens its own page and can be deleted after a confirm dialog. list() finds
 * each page's fragment and waits for its rows; title() renders a row to read its title.
 */
package com.example.yjf.tata.wode;

import static com.example.yjf.tata.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.wode.fragment.LSCaoGaoFragment;
import com.example.yjf.tata.wode.fragment.LSFaBuFragment;
import com.example.yjf.tata.zijia.Books;
import com.example.yjf.tata.zijia.activity.LuShuBianJiActivity;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tata.server.RoadBook;

@RunWith(RobolectricTestRunner.class)
public class MyLuShuAvtivityTest {

    @BeforeClass
    public static void server() throws Exception {
        Books.store();
    }

    private static ListView list(MyLuShuAvtivity mine, Class<? extends Fragment> page, int count) {
        // A page is found by its fragment class. If no attached fragment matches, the lookup
        // throws an AssertionError.
        for (Fragment fragment : mine.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                ListView list = fragment.getView().findViewById(R.id.lv_fx_sc);
                // Polls until the adapter holds exactly count rows. A count of 0 is used after the
                // delete to wait for the reload.
                waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
                TestUtil.answered();
                return list;
            }
        }
        throw new AssertionError("no page " + page);
    }

    private static String title(ListView list, int position) {
        // Renders a fresh row with a null convertView, so the result does not depend on which rows
        // the list has laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void draftsOpenInTheEditorAndPublishedOnesOpenTheirPage() throws Exception {
        String me = Books.freshUser();
        RoadBook draft = Books.book(me, "未写完的路书", "1");
        RoadBook published = Books.book(me, "写完的路书", "2");
        TestUtil.loginAs(me);
        MyLuShuAvtivity mine = Robolectric.buildActivity(MyLuShuAvtivity.class).setup().get();

        ListView drafts = list(mine, LSCaoGaoFragment.class, 1);
        assertEquals("未写完的路书", title(drafts, 0));
        // performItemClick with a null view and id 0 runs the list's item click handling for
        // position 0.
        drafts.performItemClick(null, 0, 0);
        Intent edit = shadowOf(mine).getNextStartedActivity();
        assertEquals(LuShuBianJiActivity.class.getName(), edit.getComponent().getClassName());
        LuShuBianJiActivity editor = Robolectric.buildActivity(LuShuBianJiActivity.class, edit).setup().get();
        EditText name = editor.findViewById(R.id.etTitle);
        // Waits for the editor to load the draft's title from the backend before renaming it.
        waitUntil(() -> "未写完的路书".contentEquals(name.getText()));
        assertEquals(1, ((ListView) editor.findViewById(R.id.lv_list)).getAdapter().getCount());
        name.setText("写了一半的路书");
        editor.findViewById(R.id.tv_baocun).performClick();
        // The editor finishing marks the save as done; only after that is the backend read.
        waitUntil(editor::isFinishing);
        assertEquals("写了一半的路书", Books.store().roadBook(draft.id).trip_name);
        // Saving from the editor keeps type "1", so the book stays a draft.
        assertEquals("1", Books.store().roadBook(draft.id).type);

        mine.findViewById(R.id.rb_fabu).performClick();
        ListView mineOut = list(mine, LSFaBuFragment.class, 1);
        assertEquals("写完的路书", title(mineOut, 0));
        mineOut.performItemClick(null, 0, 0);
        Intent view = shadowOf(mine).getNextStartedActivity();
        assertEquals(TaTaYouJiActivity.class.getName(), view.getComponent().getClassName());
        // The id extra is a string, so the numeric id is turned into text for the comparison.
        assertEquals("" + published.id, view.getStringExtra("id"));

        View row = mineOut.getAdapter().getView(0, null, mineOut);
        // ivChange on a published row asks for a delete confirmation instead of opening the
        // editor.
        row.findViewById(R.id.ivChange).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您是否删除该条路书？", ((TextView) confirm.findViewById(R.id.tv_tishi_content)).getText().toString());
        confirm.findViewById(R.id.tv_queren).performClick();
        // Waits for the published page to reload empty before checking that the backend deleted
        // the book.
        list(mine, LSFaBuFragment.class, 0);
        assertNull(Books.store().roadBook(published.id));
    }
}
