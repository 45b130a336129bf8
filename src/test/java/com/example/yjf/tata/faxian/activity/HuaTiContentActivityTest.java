/*
 * Robolectric tests cover the topic detail screen, which is opened with a huati_id extra. The
 * first test seeds a topic with one answer from the viewer. It checks the title, content, author,
 * participant and read counts, and the answer row. It also checks which menu entries a viewer who
 * is not the author sees. The second test answers through the screen that the topic screen starts:
 * an empty answer is refused, and a filled one appears after the topic resumes. The third test
 * opens a topic id that does not exist and taps share without crashing.
 */
package com.example.yjf.tata.faxian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.message.ChatActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tata.server.Comment;
import tata.server.Post;
import tata.server.TataServer;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class HuaTiContentActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    @Test
    public void showsTheTopicAndItsAnswersAndOnlyTheAuthorMayDelete() throws Exception {
        User author = Discover.newUser();
        User me = Discover.newUser();
        // The answer is written as the viewer (me), so the answer row shows the viewer's nick
        // name.
        Post topic = Discover.newTopic(author, "最难忘的一顿路边饭");
        Comment answer = new Comment();
        answer.like_type = "1";
        answer.main_id = topic.content_id;
        answer.user_id = me.user_id;
        answer.comment = "川藏线上的牦牛肉面";
        Discover.store().addComment(answer);
        TestUtil.loginAs(me.user_id);

        Intent intent = new Intent(App.context, HuaTiContentActivity.class).putExtra("huati_id", topic.content_id + "");
        HuaTiContentActivity detail = Robolectric.buildActivity(HuaTiContentActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.tv_ht_title);
        TestUtil.waitUntil(() -> title.getText().length() > 0);
        // TestUtil.answered runs after the title appears, before the answer list is read.
        TestUtil.answered();
        assertEquals("最难忘的一顿路边饭", title.getText().toString());
        // newTopic's text for this title is the title followed by "？说说看"; the next test waits on
        // the same infomation field.
        assertEquals("最难忘的一顿路边饭？说说看", ((TextView) detail.findViewById(R.id.tv_ht_content)).getText().toString());
        assertEquals(author.nick_name, ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        // One answer gives a participant count of "1".
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_number_canyu)).getText().toString());
        assertEquals("1次阅读", ((TextView) detail.findViewById(R.id.tv_yd)).getText().toString());
        ListView answers = detail.findViewById(R.id.lv_ht_huida);
        assertEquals(1, answers.getAdapter().getCount());
        View row = Discover.row(answers, 0);
        assertEquals(me.nick_name, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("川藏线上的牦牛肉面", ((TextView) row.findViewById(R.id.tv_quan_title)).getText().toString());

        // The viewer is not the author here, so the menu hides tv_1 and keeps tv_2 visible.
        detail.findViewById(R.id.iv_caidan).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.tv_1).getVisibility());
        assertEquals(View.VISIBLE, menu.getContentView().findViewById(R.id.tv_2).getVisibility());
    }

    @Test
    public void anAnswerFromTheTopicShowsAmongItsAnswersAndAnEmptyOneIsRefused() throws Exception {
        User me = Discover.newUser();
        Post topic = Discover.newTopic(Discover.newUser(), "自驾路上最美的日落");
        TestUtil.loginAs(me.user_id);
        Intent intent = new Intent(App.context, HuaTiContentActivity.class).putExtra("huati_id", topic.content_id + "");
        ActivityController<HuaTiContentActivity> detail = Robolectric.buildActivity(HuaTiContentActivity.class, intent).setup();
        ListView answers = detail.get().findViewById(R.id.lv_ht_huida);
        TextView content = detail.get().findViewById(R.id.tv_ht_content);
        // The wait is on the content text, so the topic data is bound before answering starts.
        TestUtil.waitUntil(() -> topic.infomation.equals(content.getText().toString()));
        TestUtil.answered();
        detail.get().findViewById(R.id.tv_canyu_huida).performClick();
        // The intent that the topic screen started for CanYuHuiDaActivity is handed to Robolectric
        // to build the answer screen.
        CanYuHuiDaActivity answer = Robolectric.buildActivity(CanYuHuiDaActivity.class,
                ChatActivityTest.started(CanYuHuiDaActivity.class)).setup().get();
        assertEquals(topic.infomation, ((TextView) answer.findViewById(R.id.tv_title)).getText().toString());

        // Publishing with empty text shows a toast and leaves the answer screen open.
        answer.findViewById(R.id.tv_fabu).performClick();
        assertEquals("请输入回答内容", TestUtil.lastToast());
        assertFalse(answer.isFinishing());
        ((EditText) answer.findViewById(R.id.et_content)).setText("茶卡盐湖的日落");
        answer.findViewById(R.id.tv_fabu).performClick();
        TestUtil.waitUntil(answer::isFinishing);
        assertEquals("回答成功", TestUtil.lastToast());

        // The answer list is empty until the topic screen is paused and resumed, and the wait then
        // expects exactly the one new answer.
        detail.pause().resume();
        TestUtil.waitUntil(() -> answers.getAdapter().getCount() == 1);
        View row = Discover.row(answers, 0);
        assertEquals("茶卡盐湖的日落", ((TextView) row.findViewById(R.id.tv_quan_title)).getText().toString());
        assertEquals(me.nick_name, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void sharingATopicThatDidNotLoadDoesNotCrash() throws Exception {
        TestUtil.loginAs(Discover.newUser().user_id);
        // No topic was seeded under this id, so the screen never gets topic data.
        Intent intent = new Intent(App.context, HuaTiContentActivity.class).putExtra("huati_id", "999999");
        HuaTiContentActivity detail = Robolectric.buildActivity(HuaTiContentActivity.class, intent).setup().get();
        TestUtil.settle();
        detail.findViewById(R.id.iv_caidan).performClick();
        // Share is tapped with nothing loaded. The check is only that no exception is thrown and
        // the screen stays open.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share).performClick();
        assertFalse(detail.isFinishing());
    }
}
