/*
 * Drives video publishing end to end under Robolectric against the shared test Store. The main
 * screen's discover tab opens the publish screen from the send popup, and a clip is filmed through
 * the recorder activity and handed back. Publishing only stores the clip's path; the main screen's
 * next resume performs the upload. Assertions read the Store under its lock to check the post
 * fields, the uploaded bytes and that exactly one post was created. The static helpers discover,
 * film and newest are also used by TuWenFaBuActivityTest.
 */
package com.example.yjf.tata.faxian.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.faxian.fragments.GuangChangFragment;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.zuji.fragment.ShiPinFragment;
import com.zhaoss.weixinrecorded.activity.RecordedActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import tata.server.Post;
import tata.server.Store;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class ShiPinFaBuActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test of the class, ahead of the first activity being built.
        Discover.store();
    }

    /** MainActivity (agreement accepted) on its discover tab, with its controller to leave and come back. */
    public static ActivityController<MainActivity> discover() {
        // Written before buildActivity so the preference is already stored when setup runs the
        // activity's lifecycle.
        PrefUtils.putParameter("first_time_use", "no");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_four).performClick();
        TestUtil.settle();
        return main;
    }

    /** Films a video with the recorder (a frame given for its file) and hands it back to the screen; its path. */
    public static String film(ShiPinFaBuActivity screen) {
        // Granted up front so the permission checks behind the camera option pass without a
        // prompt.
        shadowOf(App.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        screen.findViewById(R.id.iv_video).performClick();
        shadowOf(App.application).getLatestPopupWindow().getContentView().findViewById(R.id.tv_take_photo).performClick();
        // Popping the started-for-result intent also supplies the request to pass back in
        // receiveResult below, so the screen sees a matching request code.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(RecordedActivity.class.getName(), camera.intent.getComponent().getClassName());
        // setup alone leaves the recorder with a result already set, so the test reads its result
        // intent without driving any recording UI.
        RecordedActivity recorder = Robolectric.buildActivity(RecordedActivity.class, camera.intent).setup().get();
        Intent video = shadowOf(recorder).getResultIntent();
        String path = video.getStringExtra("intent_path");
        // Registers a 16x9 frame at time 1 for this path, so a frame grab of the clip yields a
        // bitmap. It must precede receiveResult, since the screen handles the result there; the
        // thumbnail later uploaded comes from this frame.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(path), 1,
                Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(camera.intent, shadowOf(recorder).getResultCode(), video);
        return path;
    }

    /** The newest post of the user (other tests' uploads may still be landing). */
    static Post newest(Store store, String user_id) {
        // Locks the store because uploads from other tests may still be adding posts. Scanning
        // from the end returns the user's last-added post, or null if the user has none.
        synchronized (store) {
            for (int i = store.posts.size() - 1; i >= 0; i--) {
                if (store.posts.get(i).user_id.equals(user_id)) {
                    return store.posts.get(i);
                }
            }
            return null;
        }
    }

    @Test
    public void aVideoFromThePlazaUploadsOnceFromTheNextResumeAndShowsInThePlaza() throws Exception {
        Store store = Discover.store();
        User me = Discover.newUser();
        TestUtil.loginAs(me.user_id);
        // The flag is static and outlives each test, so it is reset here in case an earlier upload
        // left it false.
        ShiPinFragment.can_upload = true;
        ActivityController<MainActivity> main = discover();
        main.get().findViewById(R.id.iv_send).performClick();
        shadowOf(App.application).getLatestPopupWindow().getContentView().findViewById(R.id.iv_shipin).performClick();
        Intent publish = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ShiPinFaBuActivity.class.getName(), publish.getComponent().getClassName());
        // Stopping the main screen lets the later restart run its resume path, which is where the
        // pending upload starts.
        main.pause().stop();

        ShiPinFaBuActivity screen = Robolectric.buildActivity(ShiPinFaBuActivity.class, publish).setup().get();
        // Publishing before a video is chosen is refused with a toast and leaves the screen open.
        screen.findViewById(R.id.tv_fabu).performClick();
        assertEquals("请选择视频", TestUtil.lastToast());
        String video = film(screen);
        ((EditText) screen.findViewById(R.id.et_name)).setText("海边的浪");
        screen.findViewById(R.id.tv_fabu).performClick();
        assertTrue(screen.isFinishing());
        // The publish screen finishes without uploading; it only leaves the clip path in the
        // video_url preference for the main screen.
        assertEquals(video, PrefUtils.getString(App.context, "video_url", ""));

        // This resume starts the upload: the progress popup shows and can_upload drops to false
        // until it ends.
        main.restart().start().resume();
        PopupWindow progress = shadowOf(App.application).getLatestPopupWindow();
        assertTrue(progress.isShowing());
        assertFalse(ShiPinFragment.can_upload);
        main.get().findViewById(R.id.iv_send).performClick();
        shadowOf(App.application).getLatestPopupWindow().getContentView().findViewById(R.id.iv_shipin).performClick();
        // While can_upload is false the video option is refused with a toast instead of opening
        // the publish screen.
        assertEquals("上一段视频还未完成,请稍后再试!", TestUtil.lastToast());
        // A further stop and resume in mid-upload; the single-post check at the end shows this
        // does not start a second upload.
        main.pause().stop().restart().start().resume();

        // Both conditions are needed: the post can land in the store before the upload flow resets
        // can_upload.
        TestUtil.waitUntil(() -> newest(store, me.user_id) != null && ShiPinFragment.can_upload);
        TestUtil.answered();
        assertFalse(progress.isShowing());
        Post post = newest(store, me.user_id);
        assertEquals("海边的浪", post.title);
        assertEquals(1, post.circle_id);
        assertTrue(post.video_url.startsWith("http://media.example/fx_shipin"));
        assertTrue(post.video_img.startsWith("http://media.example/fx_shipin_image"));
        synchronized (store) {
            // The store key is the URL minus its host prefix; the uploaded video must equal the
            // filmed file byte for byte.
            assertArrayEquals(Files.readAllBytes(new File(video).toPath()),
                    store.qiniuFiles.get(post.video_url.substring("http://media.example/".length())));
            assertTrue(store.qiniuFiles.get(post.video_img.substring("http://media.example/".length())).length > 0);
        }
        TestUtil.waitUntil(() -> "发布成功".equals(TestUtil.lastToast()));
        // The preference is emptied after success, so a later resume finds no pending video.
        assertEquals("", PrefUtils.getString(App.context, "video_url", ""));

        // Advances the main looper clock by 2.1 s so work posted with a delay after the success
        // runs before the plaza list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        ListView plaza = Discover.page(main.get(), GuangChangFragment.class).getView().findViewById(R.id.lv_quan_content_tuijian);
        TestUtil.waitUntil(() -> "海边的浪".equals(Discover.title(plaza, 0)));
        TestUtil.settle();
        assertEquals("posted once though the tab came back while it uploaded", 1, posts(store, me.user_id));
    }

    @Test
    public void closingTheAppWhileTheUploadTipShowsDoesNotCrash() throws Exception {
        TestUtil.loginAs(Discover.newUser().user_id);
        ShiPinFragment.can_upload = true;
        ActivityController<MainActivity> main = discover();
        main.get().findViewById(R.id.iv_send).performClick();
        shadowOf(App.application).getLatestPopupWindow().getContentView().findViewById(R.id.iv_shipin).performClick();
        Intent publish = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        ShiPinFaBuActivity screen = Robolectric.buildActivity(ShiPinFaBuActivity.class, publish).setup().get();
        film(screen);
        ((EditText) screen.findViewById(R.id.et_name)).setText("落日");
        screen.findViewById(R.id.tv_fabu).performClick();
        main.restart().start().resume();
        TestUtil.waitUntil(() -> "发布成功".equals(TestUtil.lastToast()));
        // The main screen is destroyed right after the success toast, then the looper is advanced
        // 2.1 s so delayed callbacks run against the destroyed activity; the test passes if none
        // throws.
        main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    /**
     * Counts every post by the user under the store lock; the first test expects 1 here.
     */
    static int posts(Store store, String user_id) {
        synchronized (store) {
            int count = 0;
            for (Post post : store.posts) {
                count += post.user_id.equals(user_id) ? 1 : 0;
            }
            return count;
        }
    }
}
