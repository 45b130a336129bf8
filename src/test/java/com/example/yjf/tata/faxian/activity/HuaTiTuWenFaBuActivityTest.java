/*
 * Robolectric tests cover creating a topic from the topics tab of the main screen. Each test logs
 * in a new user, opens the discover page through ShiPinFaBuActivityTest.discover, switches to
 * topics, and taps the add button. The test then builds the create screen from the intent it
 * started. The first test picks a picture, fills name and content, and publishes. It checks the
 * stored post and, after resuming the main screen, the top row of the topics list. The second test
 * publishes with only a name and expects an empty picture field.
 */
package com.example.yjf.tata.faxian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.faxian.fragments.HuaTiFragment;
import com.example.yjf.tata.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import tata.server.Post;
import tata.server.Store;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class HuaTiTuWenFaBuActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Only Discover.store() is touched before the tests; this class does not call
        // TataServer.startForApp itself.
        Discover.store();
    }

    @Test
    public void aNewTopicShowsInTheTopicsPage() throws Exception {
        Store store = Discover.store();
        User me = Discover.newUser();
        TestUtil.loginAs(me.user_id);
        ActivityController<MainActivity> main = ShiPinFaBuActivityTest.discover();
        main.get().findViewById(R.id.rb_ht).performClick();
        View page = Discover.page(main.get(), HuaTiFragment.class).getView();
        ListView topics = page.findViewById(R.id.lv_fx_ht);
        // The topics list must have rows before the add button is tapped.
        TestUtil.waitUntil(() -> topics.getAdapter() != null && topics.getAdapter().getCount() > 0);
        page.findViewById(R.id.iv_ht_add_tuwen).performClick();
        Intent create = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(HuaTiTuWenFaBuActivity.class.getName(), create.getComponent().getClassName());
        // The main screen is paused and stopped while the create screen is in front. It is brought
        // back below with restart, start and resume.
        main.pause().stop();

        HuaTiTuWenFaBuActivity screen = Robolectric.buildActivity(HuaTiTuWenFaBuActivity.class, create).setup().get();
        assertEquals("创建话题", ((TextView) screen.findViewById(R.id.title_include).findViewById(R.id.tv_common_title)).getText().toString());
        ((RecyclerView) screen.findViewById(R.id.recycler)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, TuWenFaBuActivityTest.picked("星空"));
        ((EditText) screen.findViewById(R.id.et_name)).setText("哪里看银河最清楚");
        ((EditText) screen.findViewById(R.id.et_content)).setText("晒晒你拍到的星空");
        screen.findViewById(R.id.tv_fabu).performClick();
        TestUtil.waitUntil(screen::isFinishing);
        assertEquals("发布成功", TestUtil.lastToast());
        Post topic;
        // The newest post is the last one in store.posts, and it is read under the store's lock
        // like the other store reads in these tests.
        synchronized (store) {
            topic = store.posts.get(store.posts.size() - 1);
        }
        assertEquals("1", topic.find_type);
        assertEquals(me.user_id, topic.user_id);
        assertEquals("晒晒你拍到的星空", topic.infomation);
        // multi_graph is an upload URL; TuWenFaBuActivityTest.stored maps it back to the text list
        // "星空;", which has one entry followed by a semicolon.
        assertTrue(topic.multi_graph.startsWith("http://xychead.example/fx_tuwen"));
        assertEquals("星空;", TuWenFaBuActivityTest.stored(store, topic.multi_graph));

        // After the main screen resumes, the new topic is expected as row 0, with its name as
        // title and its text as content.
        main.restart().start().resume();
        TestUtil.waitUntil(() -> "哪里看银河最清楚".equals(((TextView) Discover.row(topics, 0).findViewById(R.id.tv_ht_title)).getText().toString()));
        assertEquals("晒晒你拍到的星空", ((TextView) Discover.row(topics, 0).findViewById(R.id.tv_ht_content)).getText().toString());
    }

    @Test
    public void aTopicWithTextAndNoPictureIsPublished() throws Exception {
        Store store = Discover.store();
        User me = Discover.newUser();
        TestUtil.loginAs(me.user_id);
        ActivityController<MainActivity> main = ShiPinFaBuActivityTest.discover();
        main.get().findViewById(R.id.rb_ht).performClick();
        Discover.page(main.get(), HuaTiFragment.class).getView().findViewById(R.id.iv_ht_add_tuwen).performClick();
        HuaTiTuWenFaBuActivity screen = Robolectric.buildActivity(HuaTiTuWenFaBuActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();

        ((EditText) screen.findViewById(R.id.et_name)).setText("自驾带什么零食");
        screen.findViewById(R.id.tv_fabu).performClick();
        TestUtil.waitUntil(screen::isFinishing);
        assertEquals("发布成功", TestUtil.lastToast());
        Post topic = ShiPinFaBuActivityTest.newest(store, me.user_id);
        assertEquals("自驾带什么零食", topic.title);
        assertEquals("1", topic.find_type);
        // With no picture picked, multi_graph is stored as an empty string.
        assertEquals("", topic.multi_graph);
    }
}
