/*
 * Robolectric tests for the topic page of the discover tab, against a local backend that is
 * started once per class. Each test seeds a topic, logs in, switches MainActivity to the topic tab
 * and waits for the asynchronous loads. The tests then check that tapping a topic row or a hot tag
 * starts HuaTiContentActivity with the right "huati_id" extra. They also check that deleting a
 * topic from that detail screen removes it from the backend store and from the list.
 */
package com.example.yjf.tata.faxian.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.faxian.activity.HuaTiContentActivity;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.shouye.view.TagFlowLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tata.server.Post;
import tata.server.TataServer;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class HuaTiFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    @Test
    public void showsHotTagsAndTopicsAndATapOpensTheTopic() throws Exception {
        User me = Discover.newUser();
        Post topic = Discover.newTopic(me, "周末去哪儿");
        TestUtil.loginAs(me.user_id);
        MainActivity main = Discover.open();
        // The topic fragment is looked up only after rb_ht selects its tab.
        main.findViewById(R.id.rb_ht).performClick();
        View page = Discover.page(main, HuaTiFragment.class).getView();
        ListView topics = page.findViewById(R.id.lv_fx_ht);
        TagFlowLayout tags = page.findViewById(R.id.id_flowlayout);
        // The topic list and the hot tag layout fill separately, so the wait covers both before
        // either is read.
        TestUtil.waitUntil(() -> topics.getAdapter() != null && topics.getAdapter().getCount() > 0 && tags.getChildCount() > 0);

        View row = Discover.row(topics, 0);
        assertEquals("周末去哪儿", ((TextView) row.findViewById(R.id.tv_ht_title)).getText().toString());
        assertEquals("周末去哪儿？说说看", ((TextView) row.findViewById(R.id.tv_ht_content)).getText().toString());
        // The row, position 0 and id 0 are passed, so the list's item click listener runs as it
        // would for a tap on the first row.
        topics.performItemClick(row, 0, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(HuaTiContentActivity.class.getName(), opened.getComponent().getClassName());
        // The content id is turned into a string by the + "" concatenation, which matches how the
        // extra is stored.
        assertEquals(topic.content_id + "", opened.getStringExtra("huati_id"));

        // at stays -1 when no tag carries the text, which the assertion below turns into a
        // failure; if the text appears more than once, the last index wins.
        int at = -1;
        for (int i = 0; i < tags.getChildCount(); i++) {
            if ("你走过最美的公路是哪一条？".equals(((TextView) tags.getChildAt(i)).getText().toString())) {
                at = i;
            }
        }
        assertTrue(at >= 0);
        tags.getChildAt(at).performClick();
        assertEquals("5", shadowOf(main).getNextStartedActivity().getStringExtra("huati_id"));
    }

    @Test
    public void aTopicItsAuthorDeletesLeavesTheList() throws Exception {
        User me = Discover.newUser();
        Post topic = Discover.newTopic(me, "要删掉的话题");
        TestUtil.loginAs(me.user_id);
        MainActivity main = Discover.open();
        main.findViewById(R.id.rb_ht).performClick();
        ListView topics = Discover.page(main, HuaTiFragment.class).getView().findViewById(R.id.lv_fx_ht);
        TestUtil.waitUntil(() -> topics.getAdapter() != null && topics.getAdapter().getCount() > 0);
        topics.performItemClick(Discover.row(topics, 0), 0, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        // Robolectric only records the started intent, so the detail screen is built by hand from
        // that intent.
        HuaTiContentActivity detail = Robolectric.buildActivity(HuaTiContentActivity.class, opened).setup().get();
        TestUtil.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_ht_title)).getText().length() > 0);
        TestUtil.answered();

        // The menu opens in a popup window, which is reached through the application shadow rather
        // than through the activity's views.
        detail.findViewById(R.id.iv_caidan).performClick();
        View delete = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_1);
        // The delete entry must be visible, since the logged-in user wrote this topic.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Deleting asks for a confirmation dialog; tapping tv_queren performs the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queren).performClick();
        TestUtil.waitUntil(detail::isFinishing);
        assertEquals("删除成功", TestUtil.lastToast());
        assertNull(Discover.store().post(topic.content_id));
        // The list refreshes asynchronously, so the test waits until its top row no longer shows
        // the deleted title.
        TestUtil.waitUntil(() -> !"要删掉的话题".equals(((TextView) Discover.row(topics, 0).findViewById(R.id.tv_ht_title)).getText().toString()));
    }
}
