/*
 * Drives the group refund screen end to end against the local test server: it is opened from the
 * group chat's more panel, members are ticked with amounts, and the pay password is typed on a
 * separate screen whose result is fed back by hand. The success test checks both wallets, the card
 * type, the chat card and the detail screen that card opens. The failure test checks that a
 * missing amount and a wrong password leave the screen open and the balance untouched. Opening and
 * filling reuse GroupReceiveMoneyActivityTest's helpers, whose type bound the refund screen meets.
 */
package com.example.yjf.tata.message.qunshou_tui;

import static com.example.yjf.tata.message.qunshou_tui.GroupReceiveMoneyActivityTest.choose;
import static com.example.yjf.tata.message.qunshou_tui.GroupReceiveMoneyActivityTest.openFromChat;
import static com.example.yjf.tata.pay.AppPayTest.GROUP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.message.ChatActivityTest;
import com.example.yjf.tata.pay.AppPayTest;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import tata.server.TataServer;

@RunWith(RobolectricTestRunner.class)
public class GroupGiveBackMoeyActivityTest {

    /**
     * Starts the backend for the class, since the balance checks read its store.
     */
    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    /** 发起退款, then the pay password typed and handed back. */
    static void refundWith(GroupGiveBackMoeyActivity screen, String password) {
        screen.findViewById(R.id.btn_send).performClick();
        Intent asked = ChatActivityTest.started(InputPayPwdActivity.class);
        InputPayPwdActivity input = Robolectric.buildActivity(InputPayPwdActivity.class, asked).setup().get();
        ((EditText) input.findViewById(R.id.et_pay_pwd)).setText(password);
        input.findViewById(R.id.btn_pay_pwd).performClick();
        // Robolectric does not pass results between activities by itself, so the password screen's
        // result code and intent are handed to the refund screen here.
        shadowOf(screen).receiveResult(asked, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    @Test
    public void aRefundPaysTheMembersBackAndItsCardOpensItsDetail() {
        ChatActivityTest.imLoginAs("1");
        ChatActivity chat = ChatActivityTest.openChat(V2TIMConversation.V2TIM_GROUP, GROUP, "川西自驾群");
        GroupGiveBackMoeyActivity screen = openFromChat(chat, "群退款", GroupGiveBackMoeyActivity.class);
        // The type choice that the collect screen offers must be hidden on the refund screen.
        assertFalse(screen.findViewById(R.id.rg_type).isShown());
        // A unique bill name lets the card for this run be told apart from cards left by earlier
        // tests.
        String bill = ChatActivityTest.fresh("多收的油费");
        ((EditText) screen.findViewById(R.id.et_bill_name)).setText(bill);
        // Ticks member 0 with 20; the wallet that gains it is user 2's, as the balance asserts
        // below show.
        choose(screen, 0, "20");
        BigDecimal mine = AppPayTest.balance("1");
        BigDecimal theirs = AppPayTest.balance("2");

        refundWith(screen, "123456");
        // The refund completes asynchronously, so toasts and balances are read only after the
        // screen finishes.
        TestUtil.waitUntil(screen::isFinishing);

        assertEquals("退款成功", TestUtil.lastToast());
        // With 20 entered, user 1 loses exactly 20.00 and user 2 gains 20.00; BigDecimal.equals
        // compares scale, so the expected values are written with two decimals.
        assertEquals(mine.subtract(new BigDecimal("20.00")), AppPayTest.balance("1"));
        assertEquals(theirs.add(new BigDecimal("20.00")), AppPayTest.balance("2"));
        // A refund card is expected to carry type "12", against "10" and "11" for the collect
        // cards.
        assertEquals("12", GroupReceiveMoneyActivityTest.lastCard().type);
        TestUtil.settle();
        View messages = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout();
        // The grandparent of the text view showing the unique bill name is taken as this refund's
        // card.
        View card = (View) ChatActivityTest.one(messages, bill).getParent().getParent();
        ChatActivityTest.one(card, "你发起了一笔群退款");
        ChatActivityTest.tapTarget(card).performClick();

        Intent opened = ChatActivityTest.started(GroupGiveBackMoneyDetailsActivity.class);
        GroupGiveBackMoneyDetailsActivity detail =
                Robolectric.buildActivity(GroupGiveBackMoneyDetailsActivity.class, opened).setup().get();
        TextView content = detail.findViewById(R.id.tv_plain_content);
        // The detail text loads asynchronously, so the test waits for the member line before
        // checking the header line.
        TestUtil.waitUntil(() -> content.getText().toString().contains("小鹿同学  已退20.00元"));
        assertTrue(content.getText().toString().startsWith("山野行者发起的群退款\n\"" + bill + "\"共20.00元"));
    }

    @Test
    public void aWrongPasswordRefundsNothing() {
        ChatActivityTest.imLoginAs("1");
        ChatActivity chat = ChatActivityTest.openChat(V2TIMConversation.V2TIM_GROUP, GROUP, "川西自驾群");
        GroupGiveBackMoeyActivity screen = openFromChat(chat, "群退款", GroupGiveBackMoeyActivity.class);
        ((EditText) screen.findViewById(R.id.et_bill_name)).setText(ChatActivityTest.fresh("门票差价"));
        // Member 1 is ticked with no amount, so the send is refused with a toast before any
        // password screen opens.
        choose(screen, 1, null);
        screen.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入每人金额", TestUtil.lastToast());
        choose(screen, 1, "5");
        BigDecimal mine = AppPayTest.balance("1");

        refundWith(screen, "999999");
        TestUtil.waitUntil(() -> "支付密码错误".equals(TestUtil.lastToast()));

        // After a wrong password the screen stays open and user 1's balance is unchanged.
        assertFalse(screen.isFinishing());
        assertEquals(mine, AppPayTest.balance("1"));
    }
}
