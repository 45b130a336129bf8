/*
 * Robolectric tests of the buyer's order list and the order detail. Orders are seeded through
 * ShopData against store goods 1, and the list is opened from the Mine tab's rv_one tile 1.
 * TestUtil.settle, and the looper advance in loadMore, let requests and delayed callbacks finish
 * before rows are read. The status buttons rb_luxian and rb_lushu reload the list.
 */
package com.example.yjf.tata.wode.dingdan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.wode.Mine;
import com.example.yjf.tata.wode.ShopData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import tata.server.Goods;
import tata.server.Order;
import tata.server.Store;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class WdDingDanActivityTest {
    /**
     * The backend store, kept so a test can read an order's state after the screen changes it.
     */
    private static Store store;

    @BeforeClass
    public static void server() throws Exception {
        store = ShopData.store();
    }

    /** My orders as the Mine tab's 订单 opens them. */
    private static WdDingDanActivity open() {
        Mine.tile(Mine.open(), R.id.rv_one, 1).performClick();
        WdDingDanActivity list = Robolectric.buildActivity(WdDingDanActivity.class,
                Mine.opened(WdDingDanActivity.class)).setup().get();
        TestUtil.settle();
        return list;
    }

    private static int rows(WdDingDanActivity list) {
        ListView lv = list.findViewById(R.id.lv_fx_sc);
        // A missing adapter and a list that is not VISIBLE both count as zero rows, so an empty
        // state that hides the list reads as 0.
        return lv.getAdapter() == null || lv.getVisibility() != View.VISIBLE ? 0 : lv.getAdapter().getCount();
    }

    private static View row(WdDingDanActivity list, int position) {
        ListView lv = list.findViewById(R.id.lv_fx_sc);
        return lv.getAdapter().getView(position, null, lv);
    }

    private static void loadMore(WdDingDanActivity list) {
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore();
        // The main looper is moved 1500 ms ahead so that callbacks posted with a delay up to that
        // time run, then settle drains what they start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestUtil.settle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void myOrdersByStateWithLoadMoreAndTheDetailWithTheSellersPhoneAndChat() throws Exception {
        User buyer = ShopData.newUser();
        Goods chair = ShopData.store().goods(1);
        // Eleven orders in status 1 plus one shipped order make 12: a full first page of 10 and a
        // second page of 2.
        for (int i = 0; i < 11; i++) {
            ShopData.order(buyer.user_id, chair, "1");
        }
        Order shipped = ShopData.order(buyer.user_id, chair, "2");
        shipped.courier_number = "SF2024";
        TestUtil.loginAs(buyer.user_id);

        WdDingDanActivity list = open();
        assertEquals(10, rows(list));
        // The shipped order was created last and comes first; its goods and shop names are those
        // of store goods 1.
        View newest = row(list, 0);
        assertEquals("已发货", text(newest, R.id.tv_payment));
        assertEquals("户外折叠椅", text(newest, R.id.tv_name));
        assertEquals("老周户外小店", text(newest, R.id.tv_shopname));
        assertEquals("确认收货", text(newest, R.id.tv_one));
        loadMore(list);
        assertEquals(12, rows(list));
        // A further load-more leaves 12 rows, and the next one shows the no-more-data toast.
        loadMore(list);
        assertEquals(12, rows(list));
        loadMore(list);
        assertEquals("没有更多数据啦！", TestUtil.lastToast());

        list.findViewById(R.id.rb_luxian).performClick();
        TestUtil.settle();
        // Under rb_luxian only the shipped order remains.
        assertEquals(1, rows(list));

        row(list, 0).findViewById(R.id.ll_content).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(WdDingDanXiangQingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(shipped.order_number, open.getStringExtra("order_number"));

        WdDingDanXiangQingActivity detail = Robolectric.buildActivity(WdDingDanXiangQingActivity.class, open).setup().get();
        TestUtil.waitUntil(() -> "已发货".equals(text(detail.getWindow().getDecorView(), R.id.tv_order_status)));
        assertEquals("户外折叠椅", text(detail.getWindow().getDecorView(), R.id.tv_goods_name));
        assertEquals("订单编号：" + shipped.order_number, text(detail.getWindow().getDecorView(), R.id.tv_order_number));
        // The address is the province, city, district and details that ShopData.order writes,
        // joined without separators.
        assertEquals("收货地址：陕西省西安市雁塔区科技路1号", text(detail.getWindow().getDecorView(), R.id.tv_xiangxi_address));
        assertEquals("买家昵称：" + buyer.nick_name, text(detail.getWindow().getDecorView(), R.id.tv_name));

        detail.findViewById(R.id.tv_call).performClick();
        // tv_call shows a dialog whose android.R.id.message holds a phone number. tv_kefu then
        // opens ChatActivity with a ChatInfo whose id and chat name are checked.
        assertEquals("13800000003", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));

        detail.findViewById(R.id.tv_kefu).performClick();
        Intent chat = shadowOf(App.application).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("3", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
        assertEquals("老周的车", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getChatName());
    }

    @Test
    public void confirmingReceiptMovesTheOrderOnAndOpensTheReview() throws Exception {
        User buyer = ShopData.newUser();
        Order shipped = ShopData.order(buyer.user_id, ShopData.store().goods(1), "2");
        TestUtil.loginAs(buyer.user_id);
        WdDingDanActivity list = open();

        row(list, 0).findViewById(R.id.tv_one).performClick();
        // Confirming with tv_queren moves the order to status "3" in the store and starts
        // GoodsPingJiaActivity; the start is awaited because it follows a request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queren).performClick();
        TestUtil.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent review = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsPingJiaActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("3", store.order(shipped.order_number).order_status);

        list.findViewById(R.id.rb_lushu).performClick();
        TestUtil.settle();
        // Under rb_lushu the same order now shows "未评价".
        assertEquals("未评价", text(row(list, 0), R.id.tv_payment));
    }

    @Test
    public void aRowReusedForACompletedOrderOffersNoRefund() throws Exception {
        User buyer = ShopData.newUser();
        Goods chair = ShopData.store().goods(1);
        // The completed order in status 4 is created first, so it sits at position 1, behind the
        // shipped one.
        ShopData.order(buyer.user_id, chair, "4");
        ShopData.order(buyer.user_id, chair, "2");
        TestUtil.loginAs(buyer.user_id);
        WdDingDanActivity list = open();

        ListView lv = list.findViewById(R.id.lv_fx_sc);
        // Binding position 1 into the view already bound for the shipped order checks that
        // tv_three is set back to GONE when a row is reused.
        View reused = lv.getAdapter().getView(1, row(list, 0), lv);
        assertEquals("已完成", text(reused, R.id.tv_payment));
        assertEquals(View.GONE, reused.findViewById(R.id.tv_three).getVisibility());
    }
}
