/*
 * Drives the road book editor against the test server, from the home tab's fan menu through the
 * photo picker, the editor and the add-spot screen. A content provider registered under
 * MediaStore's authority answers image queries with the paths of two temporary files, so the
 * picker's grid shows exactly those pictures. editorWithASpot returns an editor that already has
 * an uploaded cover, a title, a summary and one spot. The tests then save a draft, publish, hit
 * the title and summary checks, and add a spot to a draft that has none, reading the results back
 * from the store under its lock.
 */
package com.example.yjf.tata.zijia;

import static com.example.yjf.tata.TestUtil.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.wode.MyLuShuAvtivity;
import com.example.yjf.tata.zijia.activity.AddLuShuActivity;
import com.example.yjf.tata.zijia.activity.LuShuBianJiActivity;
import com.example.yjf.tata.zijia.bean.LuShuPostJsonBean;
import com.example.yjf.tata.zijia.photo.PhotoSelectorActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tata.server.RoadBook;
import tata.server.Store;

@RunWith(RobolectricTestRunner.class)
public class LuShuBianJiActivityTest {

    /** The device's pictures as MediaStore answers for them. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. Each setup assigns the
         * list before registering the provider, and PhotoSelectorActivityTest sets it the same
         * way.
         */
        static List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Offers only the DATA column, filled with file paths. The projection, selection,
            // arguments and sort order are ignored, so every query returns all paths in list
            // order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private File cover;
    private File spotPhoto;

    @BeforeClass
    public static void server() throws Exception {
        Books.store();
    }

    @Before
    public void device() throws Exception {
        // These are real files with different contents, so later byte comparisons can tell which
        // picture was uploaded.
        cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), "cover picture".getBytes());
        spotPhoto = File.createTempFile("spot", ".jpg");
        Files.write(spotPhoto.toPath(), "spot picture".getBytes());
        // The cover comes first, so grid position 0 in editorWithASpot is the cover picture.
        MediaProvider.paths = Arrays.asList(cover.getPath(), spotPhoto.getPath());
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Confirms that the captured intent targets the expected screen before building it, so
        // wrong navigation fails here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** From the fan menu: the cover picked, title and summary typed, one spot with a photo added. */
    private LuShuBianJiActivity editorWithASpot(String title) {
        MainActivity main = ZiJiaFragmentTest.selfDriveTab();
        // Opens the fan menu and then its road book entry. That entry starts the picker for a
        // result.
        main.findViewById(R.id.iv_add_line).performClick();
        main.findViewById(R.id.iv_zijia_roadbook).performClick();
        PhotoSelectorActivity photos = start(PhotoSelectorActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        GridView grid = photos.findViewById(R.id.gv_photos);
        // Two cells, one for each path the provider returns.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        photos.findViewById(R.id.tv_wancheng).performClick();

        // The picker starts the editor with a plain start, not for a result, so the editor's
        // intent is read with getNextStartedActivity.
        LuShuBianJiActivity editor = start(LuShuBianJiActivity.class, shadowOf(photos).getNextStartedActivity());
        // The cover upload is stored under the file's path as its key, so the test waits for that
        // entry before typing into the editor.
        waitUntil(() -> Books.qiniuFile(cover.getPath()) != null);
        ((EditText) editor.findViewById(R.id.etTitle)).setText(title);
        ((EditText) editor.findViewById(R.id.etYinYan)).setText("沙漠里的一天");

        editor.findViewById(R.id.tv_add_image).performClick();
        // Request code 110 is checked because the editor later expects that same code back.
        ShadowActivity.IntentForResult addSpot = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(110, addSpot.requestCode);
        AddLuShuActivity add = start(AddLuShuActivity.class, addSpot.intent);
        ((EditText) add.findViewById(R.id.et_name)).setText("第一天");
        ((EditText) add.findViewById(R.id.et_miaoshu)).setText("骑骆驼上山看日落");
        // The gallery (PictureSelector's own screen, opened by the grid's "+") answers with the compressed photo.
        LocalMedia picked = new LocalMedia();
        // The item is marked as compressed, with its compressed path set to the original file.
        // Whichever path the screen reads, it gets the spot photo.
        picked.setPath(spotPhoto.getPath());
        picked.setCompressed(true);
        picked.setCompressPath(spotPhoto.getPath());
        // Calls onActivityResult directly with PictureSelector's own result format, in place of
        // opening the gallery screen.
        add.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(picked))));
        // Two adapter items for one picked photo; the other item is the grid's "+" entry.
        assertEquals(2, ((RecyclerView) add.findViewById(R.id.recycler)).getAdapter().getItemCount());
        add.findViewById(R.id.tv_fabu).performClick();
        // Publishing the spot finishes the screen asynchronously, so the test waits for
        // isFinishing rather than checking right away.
        waitUntil(add::isFinishing);
        // The add screen answers with result code 110, not RESULT_OK, and that code is handed back
        // to the editor unchanged.
        assertEquals(110, shadowOf(add).getResultCode());
        shadowOf(editor).receiveResult(addSpot.intent, 110, shadowOf(add).getResultIntent());
        // One row shows that the editor accepted the returned spot.
        ListView spots = editor.findViewById(R.id.lv_list);
        assertEquals(1, spots.getAdapter().getCount());
        return editor;
    }

    /**
     * Returns the user's last book in list order, or null if there is none. Books.book appends
     * each new book with an id above all existing ones, so the last book is also the newest.
     */
    private static RoadBook newest(String user_id) throws Exception {
        Store store = Books.store();
        synchronized (store) {
            return store.roadBooks.stream().filter(b -> b.user_id.equals(user_id)).reduce((a, b) -> b).orElse(null);
        }
    }

    @Test
    public void aNewBookSavedAsDraftKeepsItsUploadedPicturesAndShowsInMyDrafts() throws Exception {
        // A fresh user per test keeps newest(me) limited to this test's books.
        String me = Books.freshUser();
        TestUtil.loginAs(me);
        LuShuBianJiActivity editor = editorWithASpot("敦煌草稿");

        editor.findViewById(R.id.tv_baocun).performClick();
        waitUntil(editor::isFinishing);
        assertEquals("保存成功", TestUtil.lastToast());

        RoadBook book = newest(me);
        assertEquals("敦煌草稿", book.trip_name);
        // Saving stores the book with type "1", while books created for reading elsewhere use "2".
        assertEquals("1", book.type);
        // Expected cover URL is the img prefix followed by the cover's upload key, which is its
        // file path.
        assertEquals("http://img.example/" + cover.getPath(), book.trip_img);
        RoadBook.Spot spot = book.spots.get(0);
        assertEquals("第一天", spot.title);
        assertEquals("骑骆驼上山看日落", spot.trip_scenic_remark);
        String image = spot.trip_img_list.get(0).trip_detail_img;
        // The spot image sits on a different host under a lushu_content key. Removing the host
        // prefix gives the upload key, and the stored bytes must match the spot file.
        assertTrue(image, image.startsWith("http://cdn.example/lushu_content"));
        assertArrayEquals(Files.readAllBytes(spotPhoto.toPath()), Books.qiniuFile(image.substring("http://cdn.example/".length())));

        MyLuShuAvtivity mine = Robolectric.buildActivity(MyLuShuAvtivity.class).setup().get();
        // The first fragment of MyLuShuAvtivity holds the draft list. Its rows arrive
        // asynchronously, hence the wait.
        ListView drafts = mine.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_fx_sc);
        waitUntil(() -> drafts.getAdapter() != null && drafts.getAdapter().getCount() == 1);
        TextView name = drafts.getAdapter().getView(0, null, drafts).findViewById(R.id.tv_title);
        assertEquals("敦煌草稿", name.getText().toString());
    }

    @Test
    public void savingNeedsTitleAndSummary() throws Exception {
        String me = Books.freshUser();
        // The draft is written straight into the store, so the editor has to load it from the
        // server by id.
        RoadBook draft = Books.book(me, "没有标题就不存", "1");
        TestUtil.loginAs(me);
        LuShuBianJiActivity editor = Robolectric.buildActivity(LuShuBianJiActivity.class,
                new Intent().putExtra("id", "" + draft.id)).setup().get();
        EditText title = editor.findViewById(R.id.etTitle);
        // Waits for the loaded title before clearing it, so the load cannot overwrite the empty
        // field afterwards.
        waitUntil(() -> title.length() > 0);

        title.setText("");
        editor.findViewById(R.id.tv_baocun).performClick();
        assertEquals("请填写标题", TestUtil.lastToast());
        title.setText("新标题");
        ((EditText) editor.findViewById(R.id.etYinYan)).setText("");
        // This is the publish-side button, so the summary check is shown to apply there as well as
        // to save.
        editor.findViewById(R.id.tv_yulan).performClick();
        assertEquals("请填写引言", TestUtil.lastToast());
        TestUtil.settle();
        // The stored title is unchanged, so neither click sent an update.
        assertEquals("没有标题就不存", Books.store().roadBook(draft.id).trip_name);
    }

    @Test
    public void aPublishedBookShowsInMyPublishedListAndTheSelfDriveHome() throws Exception {
        String me = Books.freshUser();
        TestUtil.loginAs(me);
        LuShuBianJiActivity editor = editorWithASpot("敦煌游记");

        editor.findViewById(R.id.tv_yulan).performClick();
        // The dialog is polled for its tv_look button, not just for existence, so an earlier
        // unrelated dialog is not taken by mistake.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_look) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        done.findViewById(R.id.tv_look).performClick();
        // After publishing, the newest book's type has become "2".
        assertEquals("2", newest(me).type);

        MyLuShuAvtivity mine = start(MyLuShuAvtivity.class, shadowOf(editor).getNextStartedActivity());
        // Tapping the published tab moves the pager to its second page, index 1.
        mine.findViewById(R.id.rb_fabu).performClick();
        ViewPager pages = mine.findViewById(R.id.vp_lushu);
        assertEquals(1, pages.getCurrentItem());
        TestUtil.settle();
        // Fragment index 1 is the published list. Its rows load once the page is shown, hence
        // settle and then the wait.
        ListView published = ((com.example.yjf.tata.wode.fragment.LSFaBuFragment) mine.getSupportFragmentManager()
                .getFragments().get(1)).getView().findViewById(R.id.lv_fx_sc);
        waitUntil(() -> published.getAdapter() != null && published.getAdapter().getCount() == 1);
        assertEquals("敦煌游记", ((TextView) published.getAdapter().getView(0, null, published)
                .findViewById(R.id.tv_title)).getText().toString());

        MainActivity main = ZiJiaFragmentTest.selfDriveTab();
        // The home tab's carousel, freshly loaded, shows the new book's title.
        assertNotNull(ZiJiaFragmentTest.withText(main.findViewById(R.id.vp_lunbo), "敦煌游记"));
    }

    @Test
    public void aStopAddedToABookWithoutStopsIsListed() throws Exception {
        String me = Books.freshUser();
        RoadBook draft = Books.book(me, "还没有站点", "1");
        // The spot list is cleared under the store lock, which is the lock every other store
        // access here uses.
        synchronized (Books.store()) {
            draft.spots.clear();
        }
        TestUtil.loginAs(me);
        LuShuBianJiActivity editor = Robolectric.buildActivity(LuShuBianJiActivity.class, new Intent().putExtra("id", "" + draft.id)).setup().get();
        EditText title = editor.findViewById(R.id.etTitle);
        waitUntil(() -> title.length() > 0);
        LuShuPostJsonBean stop = new LuShuPostJsonBean();
        stop.setTitle("第一天");
        stop.setTrip_img_list(new ArrayList<>());
        // Delivers a spot directly with request and result code both 110 and the spot in the
        // "lushu_content" extra, the same pair the add screen returns.
        editor.onActivityResult(110, 110, new Intent().putExtra("lushu_content", stop));
        // The list must end up with one row even though the book was loaded with none.
        assertEquals(1, ((ListView) editor.findViewById(R.id.lv_list)).getAdapter().getCount());
    }
}
