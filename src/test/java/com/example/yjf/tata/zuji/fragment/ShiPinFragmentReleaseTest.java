/*
 * Publishes a video from the discover tab's videos page end to end, against a store that other
 * tests also write to. The test opens the publish screen from the page's upload button, then links
 * a goods through the chooser screen, whose result it carries back by hand. It films, names the
 * video, ticks the checkbox and publishes, and expects the screen to finish at once. It then
 * brings MainActivity back and waits until the store holds the user's newest video and the success
 * toast shows. It checks the stored fields and uploaded files, and finally waits until the grid's
 * first item opens that video.
 */
package com.example.yjf.tata.zuji.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.faxian.activity.GuanLianGoodsActivity;
import com.example.yjf.tata.faxian.activity.ShiPinFaBuActivity;
import com.example.yjf.tata.faxian.activity.ShiPinFaBuActivityTest;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.wode.ShopData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import tata.server.Goods;
import tata.server.Store;
import tata.server.Video;

@RunWith(RobolectricTestRunner.class)
public class ShiPinFragmentReleaseTest {

    @BeforeClass
    public static void server() throws Exception {
        // Called once before the test, so the shared store exists before anything reads it.
        Discover.store();
    }

    /** The user's newest video (other tests' uploads may still be landing). */
    private static Video newest(Store store, String user_id) {
        // Locks the store, as other tests' uploads may still be adding videos. It walks from the
        // end so the last video appended for this user is found first, and returns null if the
        // user has none.
        synchronized (store) {
            for (int i = store.videos.size() - 1; i >= 0; i--) {
                if (store.videos.get(i).user_id.equals(user_id)) {
                    return store.videos.get(i);
                }
            }
            return null;
        }
    }

    @Test
    public void aVideoOfTheVideosPageIsReleasedWithItsGoodsAndListed() throws Exception {
        Store store = Discover.store();
        Goods goods = ShopData.newGoods("0");
        TestUtil.loginAs(goods.user_id);
        // This static flag gates the upload button. It is set here so the tap opens the publish
        // screen instead of showing the wait toast.
        ShiPinFragment.can_upload = true;
        ActivityController<MainActivity> main = ShiPinFaBuActivityTest.discover();
        main.get().findViewById(R.id.rb_sp).performClick();
        TestUtil.settle();
        View page = Discover.page(main.get(), ShiPinFragment.class).getView();
        page.findViewById(R.id.iv_zijia_roadbook).performClick();
        Intent publish = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("4", publish.getStringExtra("type"));
        // MainActivity is paused and stopped while the publish screen is in front, and brought
        // back later in the test.
        main.pause().stop();

        ShiPinFaBuActivity screen = Robolectric.buildActivity(ShiPinFaBuActivity.class, publish).setup().get();
        screen.findViewById(R.id.ll_guanlian).performClick();
        ShadowActivity.IntentForResult link = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(GuanLianGoodsActivity.class.getName(), link.intent.getComponent().getClassName());
        GuanLianGoodsActivity chooser = Robolectric.buildActivity(GuanLianGoodsActivity.class, link.intent).setup().get();
        ListView list = chooser.findViewById(R.id.lv_list);
        TestUtil.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(goods.shop_name, ((TextView) Discover.row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        list.performItemClick(Discover.row(list, 0), 0, 0);
        // Robolectric does not pass results between separately built activities, so the chooser's
        // result code and intent are delivered to the publish screen by hand.
        shadowOf(screen).receiveResult(link.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        ShiPinFaBuActivityTest.film(screen);
        ((EditText) screen.findViewById(R.id.et_name)).setText("露营灯开箱");
        screen.findViewById(R.id.cb_jinian).performClick();
        screen.findViewById(R.id.tv_fabu).performClick();
        // Publishing finishes the screen right away. The upload itself completes later, which is
        // why the test waits on the store and the toast afterwards.
        assertTrue(screen.isFinishing());

        main.restart().start().resume();
        TestUtil.waitUntil(() -> newest(store, goods.user_id) != null && "发布成功".equals(TestUtil.lastToast()));
        TestUtil.answered();
        Video video = newest(store, goods.user_id);
        assertEquals("露营灯开箱", video.video_name);
        assertEquals(goods.user_id, video.user_id);
        // mall_id holds the linked goods' id as a string, and anniversary is "1" because the
        // checkbox was ticked.
        assertEquals(goods.id + "", video.mall_id);
        assertEquals("1", video.anniversary);
        assertTrue(video.video_url.startsWith("http://media.example/fx_shipin"));
        synchronized (store) {
            // Both the video and its cover image must be stored under the path that follows the
            // media host prefix.
            assertTrue(store.qiniuFiles.containsKey(video.video_url.substring("http://media.example/".length())));
            assertTrue(store.qiniuFiles.containsKey(video.video_img.substring("http://media.example/".length())));
        }
        // The flag is back to true once the upload has finished.
        assertTrue(ShiPinFragment.can_upload);

        // Advances the main looper's clock by 2.1 seconds, so delayed work due within that time
        // runs before the grid is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        RecyclerView shown = page.findViewById(R.id.rv_fx_shipin);
        // Each poll binds a fresh holder for position 0 and clicks it. The wait ends once the
        // started intent carries the new video's id, meaning it has reached the top of the grid.
        TestUtil.waitUntil(() -> {
            RecyclerView.Adapter adapter = shown.getAdapter();
            RecyclerView.ViewHolder row = adapter.createViewHolder(shown, 0);
            adapter.bindViewHolder(row, 0);
            row.itemView.findViewById(R.id.rl_video_item).performClick();
            Intent play = shadowOf(main.get()).getNextStartedActivity();
            return play != null && (video.id + "").equals(play.getStringExtra("video_id"));
        });
    }
}
