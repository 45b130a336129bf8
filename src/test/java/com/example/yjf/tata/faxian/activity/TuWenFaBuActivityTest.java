/*
 * Drives the picture-and-text publishing screen under Robolectric against the shared test Store.
 * Pictures return through a built picker result, and a scenic spot comes from a real run of the
 * POI list activity. Each publish is checked in the post fields and in the bytes uploaded. picked
 * writes each given text to a cache file registered as the compressed copy, so stored can compare
 * the uploaded contents with those texts in order. Other tests check that empty posts and topic
 * posts without a title are refused before anything is uploaded, and that a cancelled pick leaves
 * the grid unchanged.
 */
package com.example.yjf.tata.faxian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.faxian.fragments.GuangChangFragment;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.zijia.activity.InternetPOIActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import tata.server.Circle;
import tata.server.Post;
import tata.server.Store;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class TuWenFaBuActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        Discover.store();
    }

    /** Pictures as the picker hands them back: the originals and their compressed copies. */
    static Intent picked(String... contents) throws Exception {
        // For picked("日出", "营地") this builds two media with content paths ending /0 and /1 whose
        // compressed files hold those texts as UTF-8. The nanoTime file names keep repeated calls
        // from overwriting each other.
        List<LocalMedia> list = new ArrayList<>();
        for (String content : contents) {
            File file = new File(App.context.getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
            LocalMedia media = new LocalMedia();
            media.setPath("content://media/external/images/media/" + list.size());
            media.setMimeType("image/jpeg");
            // Marking each entry compressed and pointing compressPath at the cache file gives the
            // screen a real file to upload; the content path is only a label.
            media.setCompressed(true);
            media.setCompressPath(file.getPath());
            list.add(media);
        }
        // PictureSelector.putIntentResult wraps the list in the intent shape the picker returns,
        // so receiveResult can hand it to the screen.
        return PictureSelector.putIntentResult(list);
    }

    /** The picked files' contents, in the order the post lists them. */
    static String stored(Store store, String multi_graph) {
        // Splits multi_graph on commas and uses the text after each URL's last slash as the store
        // key. Each file is decoded as UTF-8 and followed by ';', so two files holding the picked
        // texts give "日出;营地;". A key missing from qiniuFiles makes new String throw
        // NullPointerException.
        StringBuilder contents = new StringBuilder();
        synchronized (store) {
            for (String url : multi_graph.split(",")) {
                contents.append(new String(store.qiniuFiles.get(url.substring(url.lastIndexOf('/') + 1)), StandardCharsets.UTF_8)).append(';');
            }
        }
        return contents.toString();
    }

    @Test
    public void aPicturePostFromACircleShowsInTheCircleAndThePlaza() throws Exception {
        Store store = Discover.store();
        User me = Discover.newUser();
        Circle circle = Discover.newCircle(me, "徒步小队");
        TestUtil.loginAs(me.user_id);
        Intent open = new Intent(App.context, QuanXiangQingActivity.class).putExtra("quan_id", circle.id + "");
        ActivityController<QuanXiangQingActivity> circleScreen = Robolectric.buildActivity(QuanXiangQingActivity.class, open).setup();
        QuanXiangQingActivity detail = circleScreen.get();
        ListView inCircle = detail.findViewById(R.id.lv_quan_content);
        // A non-null adapter marks the first load as answered; the fresh circle starts with no
        // posts.
        TestUtil.waitUntil(() -> inCircle.getAdapter() != null);
        assertEquals(0, inCircle.getAdapter().getCount());

        detail.findViewById(R.id.iv_ht_add_tuwen).performClick();
        Intent publish = shadowOf(detail).getNextStartedActivity();
        // Stopped so that its restart later reloads the circle list with the new post.
        circleScreen.pause().stop();
        TuWenFaBuActivity screen = Robolectric.buildActivity(TuWenFaBuActivity.class, publish).setup().get();
        assertEquals("发布图文", ((TextView) screen.findViewById(R.id.title_include).findViewById(R.id.tv_common_title)).getText().toString());

        RecyclerView grid = screen.findViewById(R.id.recycler);
        // With no pictures the grid's only child is the add tile, which opens the picker with
        // request code 188.
        grid.getChildAt(0).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(188, gallery.requestCode);
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, picked("日出", "营地"));
        TestUtil.settle();
        // Two picked pictures plus the add tile make three items.
        assertEquals(3, grid.getAdapter().getItemCount());

        screen.findViewById(R.id.rl_jingdian).performClick();
        ShadowActivity.IntentForResult spotAsked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(InternetPOIActivity.class.getName(), spotAsked.intent.getComponent().getClassName());
        InternetPOIActivity spots = Robolectric.buildActivity(InternetPOIActivity.class, spotAsked.intent).setup().get();
        ListView spotList = spots.findViewById(R.id.lv_list);
        // Waits until the POI list shows every spot in the store before reading row 1.
        TestUtil.waitUntil(() -> spotList.getAdapter().getCount() == store.spots.size());
        assertEquals("茶卡盐湖", ((TextView) Discover.row(spotList, 1).findViewById(R.id.tv_name)).getText().toString());
        // Clicking row 1 finishes the POI activity with its result, which is relayed to the
        // publish screen by hand; the post later records spot_id "2" for this row.
        spotList.performItemClick(Discover.row(spotList, 1), 1, 1);
        assertTrue(spots.isFinishing());
        shadowOf(screen).receiveResult(spotAsked.intent, shadowOf(spots).getResultCode(), shadowOf(spots).getResultIntent());

        ((EditText) screen.findViewById(R.id.et_name)).setText("山脊上的日出");
        screen.findViewById(R.id.tv_fabu).performClick();
        // Publishing uploads in the background, so the test waits for the screen to finish before
        // reading the store.
        TestUtil.waitUntil(screen::isFinishing);
        assertEquals("发布成功", TestUtil.lastToast());
        Post post = ShiPinFaBuActivityTest.newest(store, me.user_id);
        assertEquals("山脊上的日出", post.title);
        assertEquals(me.user_id, post.user_id);
        assertEquals(circle.id, post.circle_id);
        assertEquals("0", post.find_type);
        assertEquals("2", post.spot_id);
        String[] urls = post.multi_graph.split(",");
        assertEquals(2, urls.length);
        assertTrue(urls[0].startsWith("http://images.example/fx_tuwen"));
        // The uploaded contents come back in the picked order, so multi_graph keeps the pictures
        // in order.
        assertEquals("日出;营地;", stored(store, post.multi_graph));

        circleScreen.restart().start().resume();
        TestUtil.waitUntil(() -> inCircle.getAdapter().getCount() == 1);
        assertEquals("山脊上的日出", Discover.title(inCircle, 0));

        // The same post must also top the plaza feed of a freshly opened main screen.
        MainActivity main = Discover.open();
        ListView plaza = Discover.page(main, GuangChangFragment.class).getView().findViewById(R.id.lv_quan_content_tuijian);
        TestUtil.waitUntil(() -> plaza.getAdapter() != null && plaza.getAdapter().getCount() > 0);
        assertEquals("山脊上的日出", Discover.title(plaza, 0));
    }

    @Test
    public void aTopicNeedsItsTextAndSendsNothingWithout() throws Exception {
        Store store = Discover.store();
        User me = Discover.newUser();
        TestUtil.loginAs(me.user_id);
        // Counts taken before publishing; they must be unchanged afterwards, proving the check
        // runs before any upload.
        int posts = store.posts.size();
        int files = store.qiniuFiles.size();
        Intent intent = new Intent(App.context, TuWenFaBuActivity.class).putExtra("circle_id", "1").putExtra("type", "1");
        TuWenFaBuActivity screen = Robolectric.buildActivity(TuWenFaBuActivity.class, intent).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recycler);
        grid.getChildAt(0).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, picked("话题配图"));

        ((EditText) screen.findViewById(R.id.et_content)).setText("没有标题的内容");
        screen.findViewById(R.id.tv_fabu).performClick();
        TestUtil.settle();
        assertEquals("请填写您的想法~~", TestUtil.lastToast());
        assertFalse(screen.isFinishing());
        assertEquals(posts, store.posts.size());
        assertEquals(files, store.qiniuFiles.size());
    }

    @Test
    public void aPostWithTextAndNoPictureIsPublishedAndAnEmptyOneIsNot() throws Exception {
        Store store = Discover.store();
        User me = Discover.newUser();
        TestUtil.loginAs(me.user_id);
        ActivityController<MainActivity> main = ShiPinFaBuActivityTest.discover();
        main.get().findViewById(R.id.iv_send).performClick();
        shadowOf(App.application).getLatestPopupWindow().getContentView().findViewById(R.id.iv_tuwen).performClick();
        TuWenFaBuActivity screen = Robolectric.buildActivity(TuWenFaBuActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();

        int posts = store.posts.size();
        // With no title and no pictures the click changes nothing: the screen stays open and no
        // post is added.
        screen.findViewById(R.id.tv_fabu).performClick();
        TestUtil.settle();
        assertFalse(screen.isFinishing());
        assertEquals(posts, store.posts.size());

        ((EditText) screen.findViewById(R.id.et_name)).setText("只有文字的一天");
        screen.findViewById(R.id.tv_fabu).performClick();
        TestUtil.waitUntil(screen::isFinishing);
        assertEquals("发布成功", TestUtil.lastToast());
        Post post = ShiPinFaBuActivityTest.newest(store, me.user_id);
        assertEquals("只有文字的一天", post.title);
        // A post without pictures is still published, with an empty multi_graph.
        assertEquals("", post.multi_graph);
    }

    @Test
    public void cancellingThePickerKeepsThePicturesChosen() throws Exception {
        TestUtil.loginAs(Discover.newUser().user_id);
        Intent publish = new Intent(App.context, TuWenFaBuActivity.class).putExtra("type", "0").putExtra("circle_id", "1");
        TuWenFaBuActivity screen = Robolectric.buildActivity(TuWenFaBuActivity.class, publish).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recycler);
        grid.getChildAt(0).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked("日出"));
        Thread.sleep(800); // PictureSelector opens once per 800 ms
        // Position 1 is the add tile after one picture. A holder for it is created and bound
        // directly instead of relying on laid-out children.
        RecyclerView.ViewHolder add = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(1));
        grid.getAdapter().bindViewHolder(add, 1);
        add.itemView.performClick();
        // A cancelled picker returns null data.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        TestUtil.settle();
        // Still the one earlier picture plus the add tile.
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
