package com.example.yjf.tata.message.qunshou_tui;

import static com.example.yjf.tata.pay.AppPayTest.GROUP;
import static com.example.yjf.tata.pay.AppPayTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.message.ChatActivityTest;
import com.example.yjf.tata.message.helper.MessageHelperBean;
import com.example.yjf.tata.pay.AppPay;
import com.example.yjf.tata.pay.AppPayTest;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.List;

import tata.server.GroupCollect;
import tata.server.Store;
import tata.server.TataServer;

@RunWith(RobolectricTestRunner.class)
public class GroupReceiveMoneyActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    /** In the group chat, the more panel's action (群收款 / 群退款): the screen it opens, members loaded. */
    public static <T extends GroupReceiveMoneyActivity> T openFromChat(ChatActivity chat, String action, Class<T> cls) {
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        // Opens the more panel with "+" and taps the action by its label; Robolectric only records
        // the start, so the screen is then built from the intent the chat started.
        ChatActivityTest.one(layout.getInputLayout(), "+").performClick();
        ChatActivityTest.one(layout.getInputLayout(), action).performClick();
        T screen = Robolectric.buildActivity(cls, ChatActivityTest.started(cls)).setup().get();
        LinearLayout members = screen.findViewById(R.id.ll_members);
        // Member rows load asynchronously, and choose indexes rows 0 and 1, so this wait for two
        // rows has to come before any choose call.
        TestUtil.waitUntil(() -> members.getChildCount() == 2);
        return screen;
    }

    /** Ticks a member (0 小鹿同学, 1 老周的车), with an amount when given. */
    public static void choose(GroupReceiveMoneyActivity screen, int member, String money) {
        // member is a child index into ll_members, so it is 0 or 1 after openFromChat's wait.
        View row = ((LinearLayout) screen.findViewById(R.id.ll_members)).getChildAt(member);
        ((CheckBox) row.findViewById(R.id.cb_member)).setChecked(true);
        // A null amount leaves the amount field untouched; the tests use this for the averaged
        // type, where the field is hidden, and to trigger the missing-amount toast.
        if (money != null) {
            ((EditText) row.findViewById(R.id.et_member_money)).setText(money);
        }
    }

    /** The last card sent into the group (group tips after it are skipped). */
    public static MessageHelperBean lastCard() {
        List<V2TIMMessage> messages = V2TIMManager.getInstance().getMessages("group_" + GROUP);
        // Walks back from the newest message with no lower bound, parses each custom payload as a
        // MessageHelperBean and returns the first whose type is set, so tips without a type are
        // passed over; if no message has a type, the index drops below zero and get throws.
        for (int i = messages.size() - 1; ; i--) {
            MessageHelperBean card = new Gson().fromJson(new String(messages.get(i).getCustomElem().getData(),
                    StandardCharsets.UTF_8), MessageHelperBean.class);
            if (card.type != null) {
                return card;
            }
        }
    }

    static GroupCollect collect(String orderNumber) {
        Store store = AppPayTest.store();
        // Holds the store's monitor while iterating, the same lock that AppPayTest and Home take
        // around the store's lists.
        synchronized (store) {
            for (GroupCollect collect : store.collects) {
                if (collect.order_number.equals(orderNumber)) {
                    return collect;
                }
            }
        }
        // Null when no collection has this order number; the callers dereference the result
        // straight away.
        return null;
    }

    @Test
    public void aCollectWithEachOnesAmountSendsItsCard() {
        ChatActivityTest.imLoginAs("1");
        ChatActivity chat = ChatActivityTest.openChat(V2TIMConversation.V2TIM_GROUP, GROUP, "川西自驾群");
        GroupReceiveMoneyActivity screen = openFromChat(chat, "群收款", GroupReceiveMoneyActivity.class);
        // Row 0 is labelled 小鹿同学, the member that choose(screen, 0, ...) ticks.
        assertEquals("小鹿同学", ((CheckBox) ((LinearLayout) screen.findViewById(R.id.ll_members))
                .getChildAt(0).findViewById(R.id.cb_member)).getText().toString());
        String bill = ChatActivityTest.fresh("门票");
        ((EditText) screen.findViewById(R.id.et_bill_name)).setText(bill);
        // With no type chosen, each ticked member gets an amount of its own: here 30 and 45.5.
        choose(screen, 0, "30");
        choose(screen, 1, "45.5");
        screen.findViewById(R.id.btn_send).performClick();
        TestUtil.waitUntil(screen::isFinishing);

        MessageHelperBean card = lastCard();
        // A collect with an amount for each member is expected as card type "10".
        assertEquals("10", card.type);
        assertEquals(bill, card.billName);
        assertEquals(GROUP, card.groupId);
        GroupCollect collect = collect(card.order_number);
        // Share 1 belongs to row 1, user 3; the typed 45.5 is stored as 45.50, and
        // BigDecimal.equals compares scale, so only "45.50" passes.
        assertEquals("3", collect.shares.get(1).user_id);
        assertEquals(new BigDecimal("45.50"), collect.shares.get(1).price);
        View messages = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout();
        TestUtil.settle();
        // The grandparent of the unique bill text is the card row, which shows the promoter's line
        // to the sender.
        View row = (View) ChatActivityTest.one(messages, bill).getParent().getParent();
        ChatActivityTest.one(row, "你发起了一笔群收款");
    }

    @Test
    public void anAveragedCollectSharesTheTotalEvenly() {
        ChatActivityTest.imLoginAs("1");
        ChatActivity chat = ChatActivityTest.openChat(V2TIMConversation.V2TIM_GROUP, GROUP, "川西自驾群");
        GroupReceiveMoneyActivity screen = openFromChat(chat, "群收款", GroupReceiveMoneyActivity.class);
        ((EditText) screen.findViewById(R.id.et_bill_name)).setText(ChatActivityTest.fresh("油费"));
        screen.findViewById(R.id.btn_send).performClick();
        // With no member ticked yet, the first send stops at the member check.
        assertEquals("请选择成员", TestUtil.lastToast());
        screen.findViewById(R.id.rb_average).performClick();
        // Choosing the average type hides each row's amount field.
        assertFalse(((LinearLayout) screen.findViewById(R.id.ll_members)).getChildAt(0)
                .findViewById(R.id.et_member_money).isShown());
        choose(screen, 0, null);
        choose(screen, 1, null);
        screen.findViewById(R.id.btn_send).performClick();
        // With members ticked but no total entered, the send stops at the total check.
        assertEquals("请输入总金额", TestUtil.lastToast());
        ((EditText) screen.findViewById(R.id.et_total_money)).setText("100");
        screen.findViewById(R.id.btn_send).performClick();
        TestUtil.waitUntil(screen::isFinishing);

        MessageHelperBean card = lastCard();
        assertEquals("11", card.type);
        // The card lists the chosen members' user IDs, 2 and 3, and 100 split between two gives
        // avgMoney "50.00".
        assertEquals("2,3", card.content);
        assertEquals("50.00", card.avgMoney);
        // The stored share times 2 must give back 100.00: 50.00 has scale 2, and multiplying by 2
        // (scale 0) keeps scale 2, so equals holds.
        assertEquals(new BigDecimal("100.00"), collect(card.order_number).shares.get(0).price.multiply(new BigDecimal(2)));
    }

    /** User 2's phone asks user 1 and user 3 for 25 each, averaged, and sends the card into the group. */
    static String collectFromUser2(String bill) {
        // Creates the collection as user 2 through the backend; the answer's content field is the
        // new order number.
        String orderNumber = post("tt/red/collectMoney.do", "user_id", "2", "group_id", GROUP, "bill_name", bill,
                "type", "11", "content", "1,3", "avg_money", "25").get("content").getAsString();
        MessageHelperBean card = new MessageHelperBean();
        card.type = "11";
        card.billName = bill;
        card.order_number = orderNumber;
        card.content = "1,3";
        // The backend receives "25" while the card carries "25.00", the form that the member's
        // card text is checked against.
        card.avgMoney = "25.00";
        card.groupId = GROUP;
        card.faqiren = "小鹿同学";
        card.send_user_id = "2";
        // Delivers the card as an incoming custom message from user 2 into the group, the way
        // another phone's send would arrive.
        V2TIMManager.getInstance().receiveCustomMessage("2", "小鹿同学", GROUP, new Gson().toJson(card), "群收款");
        return orderNumber;
    }

    @Test
    public void aMemberPaysFromTheCardAndShowsAsPaid() {
        ChatActivityTest.imLoginAs("1");
        String bill = ChatActivityTest.fresh("民宿");
        // The collection and its card exist before the chat opens, so the test looks up the card
        // without waiting.
        String orderNumber = collectFromUser2(bill);
        BigDecimal promoters = AppPayTest.balance("2");
        ChatActivity chat = ChatActivityTest.openChat(V2TIMConversation.V2TIM_GROUP, GROUP, "川西自驾群");
        View messages = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout();
        View row = (View) ChatActivityTest.one(messages, bill).getParent().getParent();
        // User 1 is in the collection, so the card shows the amount user 1 owes.
        ChatActivityTest.one(row, "你需支付25.00元");
        ChatActivityTest.tapTarget(row).performClick();

        Intent opened = ChatActivityTest.started(GroupReceiveMoneyDetailsActivity.class);
        // The card hands the group ID to the detail screen.
        assertEquals(GROUP, opened.getStringExtra("groupId"));
        ActivityController<GroupReceiveMoneyDetailsActivity> controller =
                Robolectric.buildActivity(GroupReceiveMoneyDetailsActivity.class, opened).setup();
        GroupReceiveMoneyDetailsActivity detail = controller.get();
        TextView needPay = detail.findViewById(R.id.tv_need_pay_money);
        TestUtil.waitUntil(needPay::isShown);
        assertEquals("￥25.00", needPay.getText().toString());
        // Before paying, users 1 and 3 both owe, so the count is 2 unpaid and the paid count is
        // hidden.
        assertEquals("2人未支付", ((TextView) detail.findViewById(R.id.wait_pay)).getText().toString());
        assertFalse(detail.findViewById(R.id.has_payed).isShown());

        detail.findViewById(R.id.btn_now_pay).performClick();
        Intent payIntent = ChatActivityTest.started(AppPay.class);
        // The detail opens AppPay with type "1", the same type AppPayTest uses for paying a share.
        assertEquals("1", payIntent.getStringExtra("type"));
        ActivityController<AppPay> pay = Robolectric.buildActivity(AppPay.class, payIntent).setup();
        AppPayTest.payWithBalance(pay.get(), "123456");
        // Only the result code is handed back, with no intent, and the detail is expected to show
        // the paid state after it.
        shadowOf(detail).receiveResult(payIntent, shadowOf(pay.get()).getResultCode(), null);

        TextView paid = detail.findViewById(R.id.tv_has_payed_money);
        TestUtil.waitUntil(paid::isShown);
        assertEquals("已支付25.00元", paid.getText().toString());
        assertTrue(detail.findViewById(R.id.has_payed).isShown());
        assertEquals("1人已支付", ((TextView) detail.findViewById(R.id.has_payed)).getText().toString());
        // Share 0 is user 1's, first in "1,3"; paying it moves 25.00 into user 2's wallet.
        assertTrue(collect(orderNumber).shares.get(0).paid);
        assertEquals(promoters.add(new BigDecimal("25.00")), AppPayTest.balance("2"));
        // The newest sent message is expected to be the payment tip posted into the group.
        List<V2TIMMessage> sent = V2TIMManager.getInstance().getSentMessages();
        MessageCustom tip = new Gson().fromJson(new String(sent.get(sent.size() - 1).getCustomElem().getData(),
                StandardCharsets.UTF_8), MessageCustom.class);
        assertEquals("支付了\"小鹿同学\"发起的群收款", tip.content);
        // Both controllers are destroyed so their activities end with the test.
        pay.destroy();
        controller.destroy();
    }

    @Test
    public void thePromoterStopsCollectingAndNobodyCanPayThen() {
        // Logged in as the promoter, user 2, who gets the menu and no pay button.
        TestUtil.loginAs("2");
        String orderNumber = collectFromUser2(ChatActivityTest.fresh("包车"));
        // Opened directly with only the order number, not from a card.
        Intent intent = new Intent(App.context, GroupReceiveMoneyDetailsActivity.class);
        intent.putExtra("order_number", orderNumber);
        ActivityController<GroupReceiveMoneyDetailsActivity> controller =
                Robolectric.buildActivity(GroupReceiveMoneyDetailsActivity.class, intent).setup();
        GroupReceiveMoneyDetailsActivity detail = controller.get();
        TestUtil.waitUntil(detail.findViewById(R.id.iv_caidan)::isShown);
        assertFalse(detail.findViewById(R.id.btn_now_pay).isShown());

        detail.findViewById(R.id.iv_caidan).performClick();
        // The menu is a PopupWindow, found as the application shadow's latest popup.
        PopupWindow menu = shadowOf(App.application).getLatestPopupWindow();
        // Tapping stop opens a confirmation dialog, whose positive button is pressed next.
        menu.getContentView().findViewById(R.id.tv_stop_receive).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.waitUntil(detail.findViewById(R.id.tv_stop)::isShown);
        assertEquals("已停止收款", TestUtil.lastToast());
        assertTrue(collect(orderNumber).stopped);

        // User 1's share is then paid straight through the backend, which must answer with the
        // stopped message.
        String share = collect(orderNumber).shares.get(0).order_number2;
        assertEquals("收款已停止", post("tt/red/redPay.do", "user_id", "1", "order_number2", share, "type", "1",
                "gatewayType", "0", "password", "123456").get("msg").getAsString());
        controller.destroy();
    }
}
