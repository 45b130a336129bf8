/*
 * Tests the goods detail screen and the purchase it leads to, from the detail through the
 * confirmation to the payment activity. open() and text() are package-visible, so other tests in
 * this package reuse them. open() launches the detail with a goods_id extra, clicks tv_know on the
 * dialog shown during setup, and waits for the title. The single test checks member pricing, the
 * banner counter and stock, then follows tv_buy into QueRenDingDanActivity. It fills the quantity
 * and receiver, submits, and checks the stored order and the reduced stock.
 */
package com.example.yjf.tata.wode.xiaodian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.pay.AppPay;
import com.example.yjf.tata.wode.ShopData;
import com.example.yjf.tata.zijia.view.bannerview.LoopViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tata.server.Order;
import tata.server.Store;

@RunWith(RobolectricTestRunner.class)
public class ShiPinGoodsContentActivityTest {
    private static Store store;

    @BeforeClass
    public static void server() throws Exception {
        store = ShopData.store();
    }

    /** The goods list (and feeds, share cards) open the detail with the goods' id. */
    static ShiPinGoodsContentActivity open(String goods_id) {
        Intent intent = new Intent(App.context, ShiPinGoodsContentActivity.class).putExtra("goods_id", goods_id);
        ShiPinGoodsContentActivity detail = Robolectric.buildActivity(ShiPinGoodsContentActivity.class, intent).setup().get();
        // Relies on the detail showing a dialog during setup; otherwise getLatestDialog has
        // nothing to click.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_know).performClick();
        TextView title = detail.findViewById(R.id.tv_title_shangpin);
        TestUtil.waitUntil(() -> title.getText().length() > 0);
        return detail;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aMemberSeesTheGoodsAtTheMemberPriceAndBuysItThroughTheConfirmation() {
        TestUtil.loginAs("1");
        ShiPinGoodsContentActivity detail = open("1");
        assertEquals("户外折叠椅", text(detail, R.id.tv_title_shangpin));
        // User "1" gets the member price 109.00, shown beside 非会员 129.00 and 市场价 159.00. tv_sheng
        // reads 20.00, which is 129.00 − 109.00.
        assertEquals("109.00", text(detail, R.id.tv_price));
        assertEquals(" | 非会员 ¥129.00", text(detail, R.id.tv_feihuiyuan));
        assertEquals("市场价 ¥159.00", text(detail, R.id.tv_shichangjia));
        assertEquals("20.00", text(detail, R.id.tv_sheng));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_kaitong).getVisibility());
        assertEquals("老周户外小店", text(detail, R.id.tv_name_dianpu));
        ((LoopViewPager) detail.findViewById(R.id.vp_lunbo)).setCurrentItem(1);
        assertEquals("2/2", text(detail, R.id.tv_lunbo_number));
        // Read from the Store rather than fixed, and used again at the end: buying two units must
        // lower it by exactly 2.
        int stocks = store.goods(1).commodity_stocks;
        assertEquals("库存" + stocks + "件", text(detail, R.id.tv_kucun));

        detail.findViewById(R.id.tv_buy).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(QueRenDingDanActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("1", buy.getStringExtra("goods_id"));
        // stopTimer is called once the buy intent is captured, before the test leaves the detail.
        detail.stopTimer();

        QueRenDingDanActivity confirm = Robolectric.buildActivity(QueRenDingDanActivity.class, buy).setup().get();
        TestUtil.waitUntil(() -> "￥109.00".equals(text(confirm, R.id.tv_danjia)));
        assertEquals("户外折叠椅", text(confirm, R.id.tv_name));
        ((EditText) confirm.findViewById(R.id.et_number)).setText("2");
        assertEquals("合计：￥218.00", text(confirm, R.id.tv_zongjia));
        ((EditText) confirm.findViewById(R.id.et_name)).setText("韩梅梅");
        ((EditText) confirm.findViewById(R.id.et_phone)).setText("13922223333");
        ((EditText) confirm.findViewById(R.id.et_prov)).setText("浙江省");
        ((EditText) confirm.findViewById(R.id.et_city)).setText("杭州市");
        ((EditText) confirm.findViewById(R.id.et_coun)).setText("西湖区");
        ((EditText) confirm.findViewById(R.id.et_address)).setText("文三路2号");
        confirm.findViewById(R.id.tv_tijiao).performClick();
        TestUtil.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        // Payment opens with type shangpin and the order number, and the order is stored with
        // status "0" and num 2.
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(AppPay.class.getName(), pay.getComponent().getClassName());
        assertEquals("shangpin", pay.getStringExtra("type"));
        Order order = store.order(pay.getStringExtra("order_number"));
        assertEquals("1", order.user_id);
        assertEquals(2, order.num);
        assertEquals("218.00", order.pay_price);
        assertEquals("0", order.order_status);
        assertEquals("文三路2号", order.address_details);
        assertEquals(stocks - 2, store.goods(1).commodity_stocks);
    }
}
