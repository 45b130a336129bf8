/*
 * Robolectric tests of the conversation list. Each test signs in to IM as user 1 and injects
 * incoming text messages from fresh senders. It then opens the list the way the home tab's 消息
 * entry does and finds rows by their title text. The tests check that newer conversations sit
 * higher, that the long-press popup menu pins, unpins and deletes, and that tapping a group row
 * opens ChatActivity with a group ChatInfo. opened() is also used by ChatActivityTest to look at
 * the list after sending.
 */
package com.example.yjf.tata.message;

import static com.example.yjf.tata.message.ChatActivityTest.fresh;
import static com.example.yjf.tata.message.ChatActivityTest.imLoginAs;
import static com.example.yjf.tata.message.ChatActivityTest.one;
import static com.example.yjf.tata.message.ChatActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.shouye.Home;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tata.server.TataServer;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {
    /**
     * The activity that open() last opened. Row lookups search its conversation_layout.
     */
    private MessageListActivity list;

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    @Before
    public void login() {
        imLoginAs("1");
    }

    /**
     * The sender id and display name are fresh, and a null groupId makes it a one-to-one message.
     * The name is returned because it is the row's title, and the text "来自" plus the name is the
     * row's preview.
     */
    private String received(String groupId) {
        String name = fresh("友");
        V2TIMManager.getInstance().receiveTextMessage(fresh("u"), name, groupId, "来自" + name);
        return name;
    }

    /** The conversation list as the home tab's 消息 opens it. */
    static MessageListActivity opened() {
        Home.open().findViewById(R.id.tv_xiaoxi).performClick();
        // The intent the tap started is replayed into buildActivity, so the list opens with the
        // same extras the app would give it.
        return Robolectric.buildActivity(MessageListActivity.class, started(MessageListActivity.class)).setup().get();
    }

    private void open() {
        list = opened();
    }

    private View row(String title) {
        // The row is the grandparent of the title's TextView.
        return (View) one(list.findViewById(R.id.conversation_layout), title).getParent().getParent();
    }

    private int position(String title) {
        View row = row(title);
        // The index among the row's parent's children, where a smaller value means higher in the
        // list.
        return ((ViewGroup) row.getParent()).indexOfChild(row);
    }

    /** Long-presses the row and picks the menu entry at index; returns the entry's label. */
    private String menu(String title, int index) {
        row(title).performLongClick();
        // The long press shows a popup. Its pop_menu_list holds the entries.
        View content = shadowOf(App.application).getLatestPopupWindow().getContentView();
        ListView menu = content.findViewById(R.id.pop_menu_list);
        // getView builds the entry's view at index, which is used both to click and to read its
        // label.
        View item = menu.getAdapter().getView(index, null, menu);
        menu.performItemClick(item, index, index);
        TestUtil.settle();
        return ((TextView) item).getText().toString();
    }

    @Test
    public void rowsShowConversationsAndTheMenuPinsAndDeletes() {
        String first = received(null);
        String second = received(null);
        String third = received(null);
        open();
        one(row(third), "来自" + third);
        // third was received last and second before it, so the newest conversation sits on top.
        assertTrue(position(third) < position(second));
        assertTrue(position(second) < position(first));

        assertEquals("置顶聊天", menu(first, 0));
        // Once pinned, first moves to the top even though it is the oldest.
        assertEquals(0, position(first));

        assertEquals("删除聊天", menu(second, 1));
        // After deletion no view in the list carries second's name.
        assertTrue(ChatActivityTest.withText(list.findViewById(R.id.conversation_layout), second).isEmpty());
    }

    @Test
    public void aPinnedRowOffersUnpinning() {
        String name = received(null);
        open();
        menu(name, 0);
        // The first call pins the row. Entry 0 then reads 取消置顶, and choosing it unpins, so entry 0
        // reads 置顶聊天 again.
        assertEquals("取消置顶", menu(name, 0));
        assertEquals("置顶聊天", menu(name, 0));
    }

    @Test
    public void tappingAGroupRowOpensTheGroupChatWithItsName() {
        String group = fresh("grp");
        received(group);
        // Registers the group's name and its members "1" and "2". The row is then titled with that
        // name rather than the id.
        V2TIMManager.getInstance().addGroup(group, "徒步群" + group, "1", "2");
        open();
        row("徒步群" + group).performClick();

        Intent intent = started(ChatActivity.class);
        ChatInfo info = (ChatInfo) intent.getSerializableExtra("chatInfo");
        assertEquals(V2TIMConversation.V2TIM_GROUP, info.getType());
        assertEquals(group, info.getId());
        assertEquals("徒步群" + group, info.getChatName());
    }
}
