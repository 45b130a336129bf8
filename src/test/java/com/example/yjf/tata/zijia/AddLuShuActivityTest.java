/*
 * Checks that AddLuShuActivity's publish button turns away a spot with no title, then a spot with
 * a title but no picture, and shows a toast each time. Afterwards the screen must still be open,
 * must have set no result, and the server store must hold no more uploaded files than before.
 */
package com.example.yjf.tata.zijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.zijia.activity.AddLuShuActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A spot needs its title and at least one picture before anything is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class AddLuShuActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Makes sure the shared server is running before any test. The returned Store is not kept.
        Books.store();
    }

    /**
     * Counts the files held from form uploads. The read is done while holding the store's own
     * monitor, the same lock Books takes.
     */
    private static int stored() throws Exception {
        synchronized (Books.store()) {
            return Books.store().qiniuFiles.size();
        }
    }

    @Test
    public void withoutTitleOrPictureNothingIsUploaded() throws Exception {
        // Read before the activity is built, so the final comparison covers anything the screen
        // might upload.
        int stored = stored();
        AddLuShuActivity add = Robolectric.buildActivity(AddLuShuActivity.class).setup().get();

        // Both fields are still empty, so the title check is the one expected to answer.
        add.findViewById(R.id.tv_fabu).performClick();
        assertEquals("请填写天数/标题", TestUtil.lastToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("第二天");
        // The title is now filled in, so only the missing picture can stop the publish.
        add.findViewById(R.id.tv_fabu).performClick();
        assertEquals("请选择图片~", TestUtil.lastToast());

        // Lets pending work run, so that a late finish, result or upload would show up in the
        // three checks below.
        TestUtil.settle();
        assertFalse(add.isFinishing());
        assertNull(shadowOf(add).getResultIntent());
        assertEquals(stored, stored());
    }
}
