/*
 * Robolectric tests of the IM chat screen, plus static helpers that the other message and
 * red-packet tests import. imLoginAs signs user 1 in to IM through MainActivity, and openChat
 * builds ChatActivity from a ChatInfo extra. one and withText find views by exact text, tapTarget
 * resolves what a tap reaches, and started drains the application's queue of started activities.
 * Each test uses fresh ids, so conversations left by earlier tests never match. The tests check
 * what the chat layout renders, what V2TIMManager records as sent, and which screens open from
 * taps.
 */
package com.example.yjf.tata.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.message.helper.ChatLayoutHelper;
import com.example.yjf.tata.message.helper.MessageHelperBean;
import com.example.yjf.tata.message.qunshou_tui.GroupReceiveMoneyActivity;
import com.example.yjf.tata.shouye.activity.SightSpotContentActivity;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import tata.server.TataServer;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    /** Logs in as the app does: the login prefs, then MainActivity signs in to the IM with getIMSig.do. */
    public static void imLoginAs(final String userId) {
        // Logging out first means the wait below can only pass after this sign-in. Without it, a
        // user left logged in as the same id by an earlier test would satisfy the check at once.
        V2TIMManager.getInstance().logout(null);
        TestUtil.loginAs(userId);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Polls until the SDK reports userId as the logged-in user.
        TestUtil.waitUntil(() -> userId.equals(V2TIMManager.getInstance().getLoginUser()));
    }

    /** Opens ChatActivity with the intent its callers build. */
    public static ChatActivity openChat(int type, String id, String name) {
        ChatInfo info = new ChatInfo();
        // The type is one of the V2TIMConversation kinds (C2C or GROUP), and it decides which
        // conversation the id names.
        info.setType(type);
        info.setId(id);
        info.setChatName(name);
        Intent intent = new Intent(App.context, ChatActivity.class);
        intent.putExtra("chatInfo", info);
        // The intent is built from App.context rather than from an activity, and such intents
        // carry FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Lets the loading that the new chat starts finish before the caller looks at its views.
        TestUtil.settle();
        return chat;
    }

    /**
     * Depth-first walk that includes root itself and collects each TextView whose whole text
     * equals text. The match is exact, so "群收款" does not match "你发起了一笔群收款".
     */
    static List<View> withText(View root, String text) {
        List<View> found = new ArrayList<>();
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(withText(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    public static View one(View root, String text) {
        List<View> found = withText(root, text);
        // Exactly one match is required. Zero or duplicate matches fail with "views with <text>",
        // so the helper also checks uniqueness.
        assertEquals("views with " + text, 1, found.size());
        return found.get(0);
    }

    /** The view a tap on v reaches: v or its nearest clickable parent. */
    public static View tapTarget(View v) {
        // Climbs the parents until it finds a clickable view. v needs a clickable ancestor inside
        // the view tree, because the loop has no stop at the root.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The next started activity of class cls, skipping the others started before it; null if none. */
    public static Intent started(Class<?> cls) {
        Intent intent;
        // Each intent taken is removed from the application's queue, including the non-matching
        // ones that are skipped. Calls made later cannot see those skipped intents.
        while ((intent = shadowOf(App.application).getNextStartedActivity()) != null) {
            if (cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    public static String fresh(String prefix) {
        // A System.nanoTime() suffix makes each call's value distinct, for example "f" becomes "f"
        // followed by the current nanosecond count.
        return prefix + System.nanoTime();
    }

    @Test
    public void typedTextIsSentAndShowsInChatAndConversationList() {
        imLoginAs("1");
        String friend = fresh("f");
        String name = fresh("小鹿");
        ChatActivity chat = openChat(V2TIMConversation.V2TIM_C2C, friend, name);
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        // The title bar shows the chat name passed in the ChatInfo.
        assertEquals(name, layout.getTitleBar().getMiddleTitle().getText().toString());

        layout.getInputLayout().getInputText().setText("明天一起出发吗");
        // The send button is found by its label. settle() then waits for the message to be sent
        // and drawn.
        one(layout.getInputLayout(), "发送").performClick();
        TestUtil.settle();

        TextView bubble = (TextView) one(layout.getMessageLayout(), "明天一起出发吗");
        // The bubble's fill colour is read from its GradientDrawable, and contrast is taken as (L1
        // + 0.05) / (L2 + 0.05) with the text's luminance on top. The check therefore passes only
        // when the text is lighter than the fill. For example, white text (1.0) on a fill of
        // luminance 0.3 gives 1.05 / 0.35 = 3.0.
        int fill = ((GradientDrawable) bubble.getBackground()).getColor().getDefaultColor();
        assertTrue("own text reads on its bubble",
                (Color.luminance(bubble.getCurrentTextColor()) + 0.05) / (Color.luminance(fill) + 0.05) >= 3);
        // The conversation id is "c2c_" plus the friend's id. Since friend is fresh, this
        // conversation holds only the message just sent.
        V2TIMMessage sent = V2TIMManager.getInstance().getMessages("c2c_" + friend).get(0);
        assertEquals("1", sent.getSender());

        MessageListActivity list = MessageListActivityTest.opened();
        // The row is the grandparent of the name's TextView, and the row's preview must show the
        // last text.
        View row = (View) one(list.findViewById(R.id.conversation_layout), name).getParent().getParent();
        one(row, "明天一起出发吗");
    }

    /**
     * A custom-message bean with the given type code, sent by user "2".
     */
    private MessageHelperBean card(String type) {
        MessageHelperBean bean = new MessageHelperBean();
        bean.type = type;
        bean.send_user_id = "2";
        return bean;
    }

    @Test
    public void customCardsDrawWithTheirTexts() {
        imLoginAs("1");
        String friend = fresh("g");
        MessageHelperBean location = card("0");
        location.title = "西湖断桥";
        location.address = "杭州市西湖区北山街";
        MessageHelperBean share = card("1");
        share.title = "川西自驾七日";
        share.content = "稻城亚丁一路向南";
        share.fenxiang_id = "42";
        share.fenxiang_type = "9";
        MessageHelperBean hongBao = card("2");
        hongBao.title = "恭喜发财，大吉大利";
        MessageHelperBean collect = card("11");
        collect.billName = "油费AA";
        collect.content = "1,3";
        // avgMoney "50" is what the card later shows as "你需支付50元".
        collect.avgMoney = "50";
        Gson gson = new Gson();
        // Each bean is serialised to JSON and received from friend before the chat opens, so the
        // chat shows them as existing history.
        for (MessageHelperBean bean : new MessageHelperBean[]{location, share, hongBao, collect}) {
            V2TIMManager.getInstance().receiveCustomMessage(friend, "小鹿同学", null, gson.toJson(bean), "卡片");
        }

        ChatActivity chat = openChat(V2TIMConversation.V2TIM_C2C, friend, "小鹿同学");
        View messages = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout();
        one(messages, "杭州市西湖区北山街");
        one(messages, "西湖断桥");
        one(messages, "稻城亚丁一路向南");
        one(messages, "恭喜发财，大吉大利");
        one(messages, "油费AA");
        one(messages, "你需支付50元");
        one(messages, "群收款");

        // The tap goes to the share card's clickable ancestor. The opened SightSpotContentActivity
        // must get fenxiang_id "42" as its "id" extra.
        tapTarget(one(messages, "川西自驾七日")).performClick();
        Intent opened = started(SightSpotContentActivity.class);
        assertEquals(SightSpotContentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("42", opened.getStringExtra("id"));
    }

    @Test
    public void groupTipIsSentAsAGroupCustomMessage() {
        imLoginAs("1");
        String group = fresh("grp");
        ChatActivity chat = openChat(V2TIMConversation.V2TIM_GROUP, group, "自驾群");

        // The group id passed last routes the tip into the open group chat.
        ChatLayoutHelper.qunShouKuan("门票", "11", "CM1", "2,3", "80", group);
        TestUtil.settle();

        List<V2TIMMessage> sent = V2TIMManager.getInstance().getSentMessages();
        // The tip is the last entry in the list of sent messages.
        V2TIMMessage tip = sent.get(sent.size() - 1);
        assertEquals(group, tip.getGroupID());
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, tip.getElemType());
        // The custom element's bytes are UTF-8 JSON that decode into MessageCustom.
        MessageCustom custom = new Gson().fromJson(
                new String(tip.getCustomElem().getData(), StandardCharsets.UTF_8), MessageCustom.class);
        assertEquals("group_create", custom.businessID);
        assertEquals("发起了群收款", custom.content);
        View messages = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout();
        // The same tip shows one line in the "你" form and one in the named form, and each must
        // appear exactly once.
        one(messages, "你发起了一笔群收款");
        one(messages, "山野行者发起了群收款");
    }

    @Test
    public void groupCollectActsInGroupChatsOnly() {
        imLoginAs("1");
        ChatLayout c2c = openChat(V2TIMConversation.V2TIM_C2C, fresh("f"), "小鹿同学").findViewById(R.id.chat_layout);
        // "+" opens the more panel, and "群收款" sits inside it. In a C2C chat the tap must start no
        // GroupReceiveMoneyActivity.
        one(c2c.getInputLayout(), "+").performClick();
        one(c2c.getInputLayout(), "群收款").performClick();
        // started() empties the queue while looking, so the group check below sees only what its
        // own tap starts.
        assertNull(started(GroupReceiveMoneyActivity.class));

        String group = fresh("grp");
        ChatLayout inGroup = openChat(V2TIMConversation.V2TIM_GROUP, group, "自驾群").findViewById(R.id.chat_layout);
        one(inGroup.getInputLayout(), "+").performClick();
        one(inGroup.getInputLayout(), "群收款").performClick();
        Intent intent = started(GroupReceiveMoneyActivity.class);
        // In a group chat the same tap passes the group's id and name on.
        assertEquals(group, intent.getStringExtra("id"));
        assertEquals("自驾群", intent.getStringExtra("group_name"));
    }

    @Test
    public void chatDetailOpensFromTheTitleAndItsResultClosesTheChat() {
        imLoginAs("1");
        String friend = fresh("f");
        ChatActivity chat = openChat(V2TIMConversation.V2TIM_C2C, friend, "小鹿同学");
        ((ChatLayout) chat.findViewById(R.id.chat_layout)).getTitleBar().getRightGroup().performClick();

        // Tapping the title bar's right group opens ChatDetailActivity with the friend's id and
        // chat name.
        Intent detail = started(ChatDetailActivity.class);
        assertEquals(friend, detail.getStringExtra("id"));
        assertEquals("小鹿同学", detail.getStringExtra("chatName"));
        // Feeding result code 123321 back into the chat makes it finish.
        shadowOf(chat).receiveResult(detail, 123321, null);
        assertTrue(chat.isFinishing());
    }
}
