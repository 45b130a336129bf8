/*
 * Tests of the group red packet screen that opens from a group chat's more panel. The tests cover
 * its missing-field toasts and the orders it creates on the test server for the packet kinds,
 * checked through the server's RedPacket records. They also cover choosing the exclusive
 * recipient, and paying through AppPay's WeChat option so the packet card is sent to the group.
 * Shared steps flow through open (chat to packet screen), fill, send (tap, then wait for the
 * AppPay intent) and packet (look up the order behind that intent). GROUP comes from AppPayTest.
 */
package com.example.yjf.tata.message.hongbao.activity;

import static com.example.yjf.tata.pay.AppPayTest.GROUP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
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

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.List;

import tata.server.RedPacket;
import tata.server.TataServer;

@RunWith(RobolectricTestRunner.class)
public class FaHongBaoGroupActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    /** In the group chat, the more panel's 红包: the red packet screen for the group. */
    static ActivityController<FaHongBaoGroupActivity> open(ChatActivity chat) {
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        ChatActivityTest.one(layout.getInputLayout(), "+").performClick();
        ChatActivityTest.one(layout.getInputLayout(), "红包").performClick();
        Intent intent = ChatActivityTest.started(FaHongBaoGroupActivity.class);
        // The screen receives the group's id as "id".
        assertEquals(GROUP, intent.getStringExtra("id"));
        return Robolectric.buildActivity(FaHongBaoGroupActivity.class, intent).setup();
    }

    /**
     * Only sets the field's text. Checks happen when send is tapped.
     */
    static void fill(FaHongBaoGroupActivity fa, int id, String text) {
        ((EditText) fa.findViewById(id)).setText(text);
    }

    /** 塞钱进红包: the payment screen it opens for its order. */
    static Intent send(FaHongBaoGroupActivity fa) {
        fa.findViewById(R.id.btFaHongBao).performClick();
        // The one-element array lets the lambda keep the intent it finds, and waitUntil polls
        // until the pay screen has been started.
        Intent[] pay = new Intent[1];
        TestUtil.waitUntil(() -> (pay[0] = ChatActivityTest.started(AppPay.class)) != null);
        // The pay screen is told it is paying for a "hongbao" order.
        assertEquals("hongbao", pay[0].getStringExtra("type"));
        return pay[0];
    }

    static RedPacket packet(Intent pay) {
        // The pay intent's "order_number" is the key of the server's record.
        return AppPayTest.packet(pay.getStringExtra("order_number"));
    }

    @Test
    public void aPaidRedPacketGoesIntoTheGroupChatWithItsOrderNumber() throws Exception {
        ChatActivityTest.imLoginAs("1");
        // Prepared before AppPay is built, because the rl_wechat choice below goes through it.
        AppPayTest.installWeChat();
        ChatActivity chat = ChatActivityTest.openChat(V2TIMConversation.V2TIM_GROUP, GROUP, "川西自驾群");
        ActivityController<FaHongBaoGroupActivity> controller = open(chat);
        FaHongBaoGroupActivity fa = controller.get();
        String title = ChatActivityTest.fresh("出发啦");
        fill(fa, R.id.etHongBaoMoney, "6.66");
        fill(fa, R.id.etHongBaoNumber, "3");
        fill(fa, R.id.etContent, title);
        Intent payIntent = send(fa);
        RedPacket packet = packet(payIntent);
        // For the kind selected on open, 6.66 over 3 packets is stored as total_price 6.66 with
        // user_num 3, so the amount entered is the total.
        assertEquals(new BigDecimal("6.66"), packet.total_price);
        assertEquals(3, packet.user_num);

        // The answer is set for this payment and restored to -2 in finally, so later tests get -2
        // even if this one fails midway.
        AppPayTest.weChatAnswers(0);
        ActivityController<AppPay> pay = Robolectric.buildActivity(AppPay.class, payIntent).setup();
        try {
            AppPayTest.click(pay.get(), R.id.rl_wechat);
            AppPayTest.weChatReturns();
        } finally {
            AppPayTest.weChatAnswers(-2);
        }

        // Paying finishes both the pay screen and the red packet screen.
        assertTrue(pay.get().isFinishing());
        assertTrue(fa.isFinishing());
        List<V2TIMMessage> sent = V2TIMManager.getInstance().getMessages("group_" + GROUP);
        // The card is the group conversation's last message. Its custom JSON must carry type "4",
        // the paid order's number and the title entered.
        V2TIMMessage card = sent.get(sent.size() - 1);
        MessageHelperBean bean = new Gson().fromJson(
                new String(card.getCustomElem().getData(), StandardCharsets.UTF_8), MessageHelperBean.class);
        assertEquals("4", bean.type);
        assertEquals(packet.order_number, bean.order_number);
        assertEquals(title, bean.title);
        ChatActivityTest.one(((ChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout(), title);
        pay.destroy();
        controller.destroy();
    }

    @Test
    public void theThreeKindsAreCheckedAndMakeTheirOrders() {
        ChatActivityTest.imLoginAs("1");
        ActivityController<FaHongBaoGroupActivity> controller =
                open(ChatActivityTest.openChat(V2TIMConversation.V2TIM_GROUP, GROUP, "川西自驾群"));
        FaHongBaoGroupActivity fa = controller.get();
        // With both fields empty the money toast comes first, and only once money is filled does
        // the count toast show, which fixes the order of the checks.
        fa.findViewById(R.id.btFaHongBao).performClick();
        TestUtil.settle();
        assertEquals("请输入红包金额哦~~~", TestUtil.lastToast());
        fill(fa, R.id.etHongBaoMoney, "5");
        fa.findViewById(R.id.btFaHongBao).performClick();
        TestUtil.settle();
        assertEquals("请输入红包个数哦~~~", TestUtil.lastToast());

        fa.findViewById(R.id.rb_putong).performClick();
        fill(fa, R.id.etHongBaoNumber, "2");
        RedPacket putong = packet(send(fa));
        assertEquals("2", putong.type);
        // For rb_putong the amount is per packet: 5 × 2 gives total_price 10.00.
        assertEquals(new BigDecimal("10.00"), putong.total_price);

        fa.findViewById(R.id.rb_zhuanshu).performClick();
        // The exclusive kind hides the count row and needs a chosen recipient before it sends.
        assertFalse(fa.findViewById(R.id.rlHongBaoNumber).isShown());
        fa.findViewById(R.id.btFaHongBao).performClick();
        TestUtil.settle();
        assertEquals("请选择专属领取人员~~~", TestUtil.lastToast());
        fa.findViewById(R.id.ll_lingquren).performClick();
        Intent choose = ChatActivityTest.started(ChooseZhuanShuPeopleActivity.class);
        assertEquals(GROUP, choose.getStringExtra("id"));
        ChooseZhuanShuPeopleActivity chooser = Robolectric.buildActivity(ChooseZhuanShuPeopleActivity.class, choose).setup().get();
        ListView members = chooser.findViewById(R.id.lv_members);
        // The chooser loads the group's members before its adapter is set. Two are listed, with
        // 老周的车 at position 1.
        TestUtil.waitUntil(() -> members.getAdapter() != null);
        assertEquals(2, members.getAdapter().getCount());
        assertEquals("老周的车", members.getAdapter().getItem(1));
        shadowOf(members).performItemClick(1);
        // Picking a member finishes with result 521, and that result intent is handed back to the
        // packet screen.
        assertEquals(521, shadowOf(chooser).getResultCode());
        shadowOf(fa).receiveResult(choose, 521, shadowOf(chooser).getResultIntent());
        RedPacket zhuanshu = packet(send(fa));
        assertEquals("3", zhuanshu.type);
        assertEquals("3", zhuanshu.user_id);
        // The exclusive order goes to user "3" with user_num 1, although the count field still
        // holds "2" from the previous order.
        assertEquals(1, zhuanshu.user_num);
        // Each send() took its own pay intent, so no further pay screen was started.
        assertNull(ChatActivityTest.started(AppPay.class));
        controller.destroy();
    }

    @Test
    public void anExclusivePacketGoesToAMemberWithoutAnAvatar() {
        ChatActivityTest.imLoginAs("1");
        ActivityController<FaHongBaoGroupActivity> controller =
                open(ChatActivityTest.openChat(V2TIMConversation.V2TIM_GROUP, GROUP, "川西自驾群"));
        FaHongBaoGroupActivity fa = controller.get();
        fa.findViewById(R.id.rb_zhuanshu).performClick();
        fill(fa, R.id.etHongBaoMoney, "5");
        fa.findViewById(R.id.ll_lingquren).performClick();
        Intent choose = ChatActivityTest.started(ChooseZhuanShuPeopleActivity.class);
        // A result built by hand whose "post_head_img" is empty, so the exclusive order must be
        // made for a member who has no avatar.
        Intent member = new Intent().putExtra("post_head_img", "").putExtra("post_fans_id", "3")
                .putExtra("post_nick_name", "老周的车").putExtra("choose_position", 1);
        shadowOf(fa).receiveResult(choose, 521, member);
        RedPacket zhuanshu = packet(send(fa));
        assertEquals("3", zhuanshu.type);
        assertEquals("3", zhuanshu.user_id);
        controller.destroy();
    }
}
