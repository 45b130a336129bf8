/*
 * Tests of claiming a group lucky-draw red packet. User 2's side runs as direct server calls: the
 * order is created, paid from the balance, and its card injected into the group conversation. User
 * 3 claims by posting to the server, and user 1 then taps the card in the group chat. The tests
 * check the popup that appears, the detail screen's shares, and user 1's balance, both when a
 * share is left and when none is.
 */
package com.example.yjf.tata.message.hongbao.activity;

import static com.example.yjf.tata.pay.AppPayTest.GROUP;
import static com.example.yjf.tata.pay.AppPayTest.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.message.ChatActivityTest;
import com.example.yjf.tata.message.helper.MessageHelperBean;
import com.example.yjf.tata.pay.AppPayTest;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import tata.server.RedPacket;
import tata.server.TataServer;

@RunWith(RobolectricTestRunner.class)
public class HongBaoLingQuActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    /** User 2's phone makes a 拼手气 packet in the group, pays it from the balance and sends its card. */
    static String packetFromUser2(String title, String total, String count) {
        // Creates the order, and the JSON response's "content" is the order number. type "1" with
        // an empty "user_id" names no single recipient.
        String orderNumber = post("tt/red/redPacket.do", "promoter", "2", "group_id", GROUP, "total_price", total,
                "user_num", count, "type", "1", "user_id", "", "bill_name", title).get("content").getAsString();
        // The payment must answer with code 200 before the card is sent.
        assertEquals(200, post("tt/red/redPay.do", "user_id", "2", "order_number", orderNumber, "type", "4",
                "gatewayType", "0", "password", "654321").get("code").getAsInt());
        MessageHelperBean card = new MessageHelperBean();
        card.type = "4";
        card.title = title;
        // Title and content are both set to title, so tapCard can find the card by that text.
        card.content = title;
        card.send_user_id = "2";
        card.order_number = orderNumber;
        // Arrives in GROUP from sender "2", whose shown name 小鹿同学 appears in the popup's heading.
        V2TIMManager.getInstance().receiveCustomMessage("2", "小鹿同学", GROUP, new Gson().toJson(card), "红包");
        return orderNumber;
    }

    /** User 1 taps the card in the group chat: the popup it shows. */
    static View tapCard(String title) {
        ChatActivity chat = ChatActivityTest.openChat(V2TIMConversation.V2TIM_GROUP, GROUP, "川西自驾群");
        View messages = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout();
        ChatActivityTest.tapTarget(ChatActivityTest.one(messages, title)).performClick();
        PopupWindow[] popup = new PopupWindow[1];
        // Polls until the latest popup window exists and is showing.
        TestUtil.waitUntil(() -> (popup[0] = shadowOf(App.application).getLatestPopupWindow()) != null
                && popup[0].isShowing());
        return popup[0].getContentView();
    }

    @Test
    public void openingAPacketClaimsAShareAndListsWhoGotHowMuch() {
        ChatActivityTest.imLoginAs("1");
        String title = ChatActivityTest.fresh("新年快乐");
        String orderNumber = packetFromUser2(title, "1.00", "2");
        // User 3 claims first, so that share is shares[0].
        post("tt/red/recieveDetail.do", "user_id", "3", "order_number", orderNumber);
        // User 1's balance before the tap, used to measure the amount credited.
        BigDecimal before = AppPayTest.balance("1");

        View popup = tapCard(title);
        assertEquals("小鹿同学的红包", ((TextView) popup.findViewById(R.id.tvName)).getText().toString());
        assertEquals(title, ((TextView) popup.findViewById(R.id.tvContent)).getText().toString());
        popup.findViewById(R.id.ll_popup).performClick();

        Intent opened = ChatActivityTest.started(HongBaoLingQuActivity.class);
        assertEquals(orderNumber, opened.getStringExtra("order_number"));
        HongBaoLingQuActivity detail = Robolectric.buildActivity(HongBaoLingQuActivity.class, opened).setup().get();
        ListView list = detail.findViewById(R.id.lvList);
        TestUtil.waitUntil(() -> list.getAdapter() != null);
        assertEquals("2个红包共1.00元", ((TextView) detail.findViewById(R.id.tvShuoMing)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        RedPacket packet = AppPayTest.packet(orderNumber);
        BigDecimal mine = packet.shares.get(1).price;
        // Opening credits user 1's share: the balance rises by exactly shares[1].price.
        assertEquals(before.add(mine), AppPayTest.balance("1"));
        // The two shares add up to the 1.00 total.
        assertEquals(new BigDecimal("1.00"), packet.shares.get(0).price.add(mine));
        // The index of the larger share, with a tie going to 0. For example, shares of 0.62 and
        // 0.38 give best 0.
        int best = packet.shares.get(0).price.compareTo(mine) >= 0 ? 0 : 1;
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows follow claim order: 老周的车 (user 3) first, then 山野行者 (user 1). The amount text is
            // the BigDecimal's text plus "元", for example "0.38元".
            assertEquals(i == 0 ? "老周的车" : "山野行者", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
            assertEquals(packet.shares.get(i).price + "元", ((TextView) row.findViewById(R.id.tvMoney)).getText().toString());
            // Only the best row shows tvZuiJia. The other row keeps the view INVISIBLE, not GONE.
            assertEquals(i == best ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.tvZuiJia).getVisibility());
        }
    }

    @Test
    public void aPacketTakenByOthersTellsTheLateOneAndGivesNothing() {
        ChatActivityTest.imLoginAs("1");
        String title = ChatActivityTest.fresh("手快有");
        // A single 0.50 share, which user 3 takes before user 1 taps.
        String orderNumber = packetFromUser2(title, "0.50", "1");
        post("tt/red/recieveDetail.do", "user_id", "3", "order_number", orderNumber);
        BigDecimal before = AppPayTest.balance("1");

        View popup = tapCard(title);
        // The popup says the packet is gone and offers tvLookContent to see who took it.
        assertEquals("手慢了，红包派完了", ((TextView) popup.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tvLookContent).getVisibility());
        popup.findViewById(R.id.ll_popup).performClick();
        Robolectric.buildActivity(HongBaoLingQuActivity.class, ChatActivityTest.started(HongBaoLingQuActivity.class)).setup();
        TestUtil.settle();
        // Opening the details after the packet is gone adds no share and leaves user 1's balance
        // unchanged.
        assertEquals(1, AppPayTest.packet(orderNumber).shares.size());
        assertEquals(before, AppPayTest.balance("1"));
    }
}
