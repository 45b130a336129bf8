/*
 * Opens a draft in the editor, confirms the change-cover dialog, and builds PhotoSelectorActivity
 * from the intent the editor started for a result. The picker refuses to finish with nothing
 * chosen and allows only one picture at a time. It returns the chosen paths as a serializable
 * list. That result goes back to the editor, which uploads the picture, and saving must store it
 * as the draft's cover.
 */
package com.example.yjf.tata.zijia;

import static com.example.yjf.tata.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.zijia.activity.LuShuBianJiActivity;
import com.example.yjf.tata.zijia.photo.PhotoSelectorActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import tata.server.RoadBook;

/** The picker keeps to its limit and hands the chosen pictures back: here, a draft's new cover. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        Books.store();
    }

    @Test
    public void aDraftsCoverIsChangedThroughThePicker() throws Exception {
        File first = File.createTempFile("first", ".jpg");
        File second = File.createTempFile("second", ".jpg");
        Files.write(first.toPath(), "first".getBytes());
        Files.write(second.toPath(), "second".getBytes());
        // Reuses the other test's provider. Paths are set before registering, so the grid shows
        // first at position 0 and second at position 1.
        LuShuBianJiActivityTest.MediaProvider.paths = Arrays.asList(first.getPath(), second.getPath());
        Robolectric.setupContentProvider(LuShuBianJiActivityTest.MediaProvider.class, MediaStore.AUTHORITY);
        String me = Books.freshUser();
        RoadBook draft = Books.book(me, "换封面的路书", "1");
        TestUtil.loginAs(me);

        Intent edit = new Intent().putExtra("id", "" + draft.id);
        LuShuBianJiActivity editor = Robolectric.buildActivity(LuShuBianJiActivity.class, edit).setup().get();
        editor.findViewById(R.id.ivChangeImg).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_queren).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // The picker is opened with type "lushu", the mode this flow relies on.
        assertEquals("lushu", pick.intent.getStringExtra("type"));
        PhotoSelectorActivity photos = Robolectric.buildActivity(PhotoSelectorActivity.class, pick.intent).setup().get();

        photos.findViewById(R.id.tv_wancheng).performClick();
        // Finishing with no selection only shows a toast.
        assertEquals("请选择照片", TestUtil.lastToast());
        GridView grid = photos.findViewById(R.id.gv_photos);
        grid.performItemClick(null, 0, 0);
        // With position 0 already chosen, picking position 1 goes past the limit of one and is
        // refused with a toast.
        grid.performItemClick(null, 1, 1);
        assertEquals("最多选择1张图片", TestUtil.lastToast());
        // Tapping position 0 again clears it, so position 1 can then be chosen, leaving only the
        // second file selected.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        photos.findViewById(R.id.tv_wancheng).performClick();
        assertTrue(photos.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
        Intent chosen = shadowOf(photos).getResultIntent();
        // The result holds exactly one path, the second file's.
        assertEquals(Arrays.asList(second.getPath()), (List<?>) chosen.getSerializableExtra("photos"));

        // Delivers the picker's result to the editor as the system would.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, chosen);
        // The new cover is uploaded under its file path as the key.
        waitUntil(() -> Books.qiniuFile(second.getPath()) != null);
        editor.findViewById(R.id.tv_baocun).performClick();
        waitUntil(editor::isFinishing);
        // After saving, the stored cover URL is the img prefix plus the second file's path.
        assertEquals("http://img.example/" + second.getPath(), Books.store().roadBook(draft.id).trip_img);
    }
}
