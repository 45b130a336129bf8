/*
 * Tests the order confirmation screen. confirm(goods_id) launches it with a goods_id extra and
 * waits for tv_danjia to show a price. receiver() fills the name, phone and address, and clicking
 * tv_tijiao submits. One test checks a placed order's stored price and seller. The other checks
 * that a missing receiver, a quantity above stock and an off-sale goods each end in a toast, with
 * no order added.
 */
package com.example.yjf.tata.wode.xiaodian;

import static com.example.yjf.tata.wode.xiaodian.ShiPinGoodsContentActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.wode.ShopData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tata.server.Store;

@RunWith(RobolectricTestRunner.class)
public class QueRenDingDanActivityTest {
    private static Store store;

    @BeforeClass
    public static void server() throws Exception {
        store = ShopData.store();
    }

    /** The confirmation as the goods detail's 立即购买 opens it, once its goods has loaded. */
    private static QueRenDingDanActivity confirm(String goods_id) {
        Intent intent = new Intent(App.context, QueRenDingDanActivity.class).putExtra("goods_id", goods_id);
        QueRenDingDanActivity confirm = Robolectric.buildActivity(QueRenDingDanActivity.class, intent).setup().get();
        // The price arrives asynchronously; waiting keeps tests from submitting before the goods
        // has loaded.
        TestUtil.waitUntil(() -> text(confirm, R.id.tv_danjia).length() > 0);
        return confirm;
    }

    private static void receiver(QueRenDingDanActivity confirm) {
        ((EditText) confirm.findViewById(R.id.et_name)).setText("李雷");
        ((EditText) confirm.findViewById(R.id.et_phone)).setText("13911112222");
        ((EditText) confirm.findViewById(R.id.et_address)).setText("科技路1号");
    }

    @Test
    public void aNonMemberPaysTheShopPrice() {
        TestUtil.loginAs("2");
        QueRenDingDanActivity confirm = confirm("2");
        assertEquals("￥899.00", text(confirm, R.id.tv_danjia));
        receiver(confirm);
        confirm.findViewById(R.id.tv_tijiao).performClick();
        TestUtil.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        // The order number comes from the next activity's extras and is looked up in the Store, so
        // the assertions check the stored order rather than the screen.
        String number = shadowOf(confirm).getNextStartedActivity().getStringExtra("order_number");
        assertEquals("899.00", store.order(number).pay_price);
        assertEquals("3", store.order(number).seller_id);
    }

    @Test
    public void noOrderWithoutReceiverOffSaleOrBeyondTheStock() {
        TestUtil.loginAs("2");
        // Recorded first, so the last assertion proves that none of the three refused submissions
        // added an order.
        int orders = store.orders.size();
        QueRenDingDanActivity confirm = confirm("2");
        // With empty receiver fields the toast is read at once, without waiting, while the stock
        // and off-sale refusals are awaited.
        confirm.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请填写收货信息", TestUtil.lastToast());

        receiver(confirm);
        ((EditText) confirm.findViewById(R.id.et_number)).setText("999");
        confirm.findViewById(R.id.tv_tijiao).performClick();
        TestUtil.waitUntil(() -> "库存不足".equals(TestUtil.lastToast()));

        // Goods "3" is expected to be off sale.
        QueRenDingDanActivity offSale = confirm("3");
        receiver(offSale);
        offSale.findViewById(R.id.tv_tijiao).performClick();
        TestUtil.waitUntil(() -> "商品已下架".equals(TestUtil.lastToast()));
        assertNull(shadowOf(offSale).getNextStartedActivity());
        assertEquals(orders, store.orders.size());
    }
}
