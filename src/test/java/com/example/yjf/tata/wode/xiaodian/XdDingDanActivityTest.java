/*
 * Tests the shop's order list, the shipping screen and the order detail. open(position) launches
 * the list on the tab named by the position extra. Orders come from ShopData.order, and the Store
 * shows the effect of each action. In the main flow, an order on the 待发货 tab is shipped through
 * FaHuoActivity, which writes its status and courier number. The order then shows as 已发货 on
 * rb_luxian, and its detail links to tracking by that number. Other tests cover the shipping
 * screen's refusals, tab switching after a load-more, and the contact option on a later tab.
 */
package com.example.yjf.tata.wode.xiaodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.wode.ShopData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tata.server.Goods;
import tata.server.Order;
import tata.server.Store;

@RunWith(RobolectricTestRunner.class)
public class XdDingDanActivityTest {
    private static Store store;

    @BeforeClass
    public static void server() throws Exception {
        store = ShopData.store();
    }

    /** The shop's orders as the shop page would open them: on a tab, position "0" being 待发货. */
    private static XdDingDanActivity open(String position) {
        Intent intent = new Intent(App.context, XdDingDanActivity.class).putExtra("position", position);
        XdDingDanActivity list = Robolectric.buildActivity(XdDingDanActivity.class, intent).setup().get();
        TestUtil.settle();
        return list;
    }

    private static ListView rows(XdDingDanActivity list) {
        return list.findViewById(R.id.lv_fx_sc);
    }

    private static View row(XdDingDanActivity list, int position) {
        return rows(list).getAdapter().getView(position, null, rows(list));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Delegates to the activity helper in ShiPinGoodsContentActivityTest, so this class can offer
     * both text overloads.
     */
    private static String text(android.app.Activity activity, int id) {
        return ShiPinGoodsContentActivityTest.text(activity, id);
    }

    @Test
    public void theSellerShipsAnOrderAndItMovesToShipped() throws Exception {
        Goods lamp = ShopData.newGoods("0");
        // Of the two orders, only the one made with "1" shows on tab "0". The one made with "3"
        // belongs elsewhere, so the count is 1.
        Order order = ShopData.order("2", lamp, "1");
        ShopData.order("2", lamp, "3");
        TestUtil.loginAs(lamp.user_id);

        XdDingDanActivity list = open("0");
        assertEquals(1, rows(list).getAdapter().getCount());
        View row = row(list, 0);
        assertEquals(order.order_number, text(row, R.id.tv_danhao));
        assertEquals("待发货", text(row, R.id.tv_zhuangtai));
        assertEquals("买家昵称：小鹿同学", text(row, R.id.tv_name_maijia));

        // tv_three on a 待发货 row starts FaHuoActivity, and the test then builds it from that
        // intent.
        row.findViewById(R.id.tv_three).performClick();
        Intent ship = shadowOf(list).getNextStartedActivity();
        assertEquals(FaHuoActivity.class.getName(), ship.getComponent().getClassName());
        FaHuoActivity faHuo = Robolectric.buildActivity(FaHuoActivity.class, ship).setup().get();
        ((EditText) faHuo.findViewById(R.id.et_courier_number)).setText("YT8800123");
        faHuo.findViewById(R.id.tv_queren).performClick();
        // Success finishes FaHuoActivity. The stored order then has status "2" and the entered
        // courier number.
        TestUtil.waitUntil(faHuo::isFinishing);
        assertEquals("发货成功", TestUtil.lastToast());
        assertEquals("2", store.order(order.order_number).order_status);
        assertEquals("YT8800123", store.order(order.order_number).courier_number);

        list.findViewById(R.id.rb_luxian).performClick();
        TestUtil.settle();
        assertEquals(1, rows(list).getAdapter().getCount());
        assertEquals("已发货", text(row(list, 0), R.id.tv_zhuangtai));

        // Opens the detail from ll_xiangqing. The wait on tv_order_number means its data has
        // loaded before any field is read.
        row(list, 0).findViewById(R.id.ll_xiangqing).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(XdDingDanXiangQingActivity.class.getName(), open.getComponent().getClassName());
        XdDingDanXiangQingActivity detail = Robolectric.buildActivity(XdDingDanXiangQingActivity.class, open).setup().get();
        TestUtil.waitUntil(() -> text(detail, R.id.tv_order_number).contains(order.order_number));
        assertEquals("买家ID：10000002", text(detail, R.id.tv_id));
        assertEquals("收货人：李雷", text(detail, R.id.tv_name_address));
        assertEquals("查看物流", text(detail, R.id.tv_two));
        detail.findViewById(R.id.tv_two).performClick();
        // The tracking link, passed as url, ends with nu= followed by the courier number entered
        // earlier.
        assertTrue(shadowOf(detail).getNextStartedActivity().getStringExtra("url").endsWith("nu=YT8800123"));
    }

    @Test
    public void shippingWantsACourierNumberAndAnOrderToShip() throws Exception {
        Goods lamp = ShopData.newGoods("0");
        Order order = ShopData.order("2", lamp, "2");
        TestUtil.loginAs(lamp.user_id);
        Intent intent = new Intent(App.context, FaHuoActivity.class).putExtra("order_number", order.order_number);
        FaHuoActivity faHuo = Robolectric.buildActivity(FaHuoActivity.class, intent).setup().get();

        faHuo.findViewById(R.id.tv_queren).performClick();
        assertEquals("请输入快递单号", TestUtil.lastToast());
        ((EditText) faHuo.findViewById(R.id.et_courier_number)).setText("YT1");
        faHuo.findViewById(R.id.tv_queren).performClick();
        TestUtil.waitUntil(() -> "该订单不是待发货订单".equals(TestUtil.lastToast()));
        assertEquals("", store.order(order.order_number).courier_number);
        assertTrue(!faHuo.isFinishing());
    }

    @Test
    public void aTabChosenAfterALoadMoreShowsItsOrdersFromTheFirstPage() throws Exception {
        Goods lamp = ShopData.newGoods("0");
        // Eleven 待发货 orders make a 10-row first page, and load-more adds one more.
        for (int i = 0; i < 11; i++) {
            ShopData.order("2", lamp, "1");
        }
        Order shipped = ShopData.order("2", lamp, "2");
        TestUtil.loginAs(lamp.user_id);
        XdDingDanActivity list = open("0");
        assertEquals(10, rows(list).getAdapter().getCount());
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore();
        Discover.pullDelay();
        TestUtil.waitUntil(() -> rows(list).getAdapter().getCount() == 11);

        // The shipped tab must then hold only its one order, replacing the 11 rows instead of
        // appending to them.
        list.findViewById(R.id.rb_luxian).performClick();
        TestUtil.settle();
        assertEquals(1, rows(list).getAdapter().getCount());
        assertEquals(shipped.order_number, text(row(list, 0), R.id.tv_danhao));
    }

    @Test
    public void aSignedForOrderOffersToCallTheBuyer() throws Exception {
        Goods lamp = ShopData.newGoods("0");
        ShopData.order("2", lamp, "3");
        TestUtil.loginAs(lamp.user_id);
        // Opened at position "3", the first row offers 联系买家 on tv_three, and clicking it must
        // leave an alert dialog showing.
        XdDingDanActivity list = open("3");
        View row = row(list, 0);
        assertEquals("联系买家", text(row, R.id.tv_three));
        row.findViewById(R.id.tv_three).performClick();
        assertTrue(TestUtil.lastAlertDialog() != null && TestUtil.lastAlertDialog().isShowing());
    }
}
