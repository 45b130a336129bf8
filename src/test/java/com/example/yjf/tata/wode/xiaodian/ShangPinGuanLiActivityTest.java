/*
 * Tests the seller's goods management list and the per-goods detail it opens, with goods from
 * ShopData.newGoods and the Store to confirm each change. Helpers count and render rows from the
 * list's adapter, and confirm() clicks tv_queren on the most recently shown dialog. The tests move
 * goods between tabs by taking them off sale, editing price and stock, putting them back, and
 * deleting them. They also check a 审核失败 row's reason and that a tab picked after a load-more
 * starts from its first page.
 */
package com.example.yjf.tata.wode.xiaodian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.wode.Mine;
import com.example.yjf.tata.wode.ShopData;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tata.server.Goods;
import tata.server.Store;

@RunWith(RobolectricTestRunner.class)
public class ShangPinGuanLiActivityTest {
    private static Store store;

    @BeforeClass
    public static void server() throws Exception {
        store = ShopData.store();
    }

    private static int count(ShangPinGuanLiActivity list) {
        ListView lv = list.findViewById(R.id.lv_goods);
        // When no adapter has been set yet the count is 0 instead of a NullPointerException.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    private static View row(ShangPinGuanLiActivity list, int position) {
        ListView lv = list.findViewById(R.id.lv_goods);
        return lv.getAdapter().getView(position, null, lv);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        // Acts on whichever dialog was shown last, so it must follow directly after the click that
        // opens the confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queren).performClick();
        TestUtil.settle();
    }

    @Test
    public void theSellerTakesGoodsOffSaleEditsItAndPutsItBack() throws Exception {
        Goods lamp = ShopData.newGoods("0");
        TestUtil.loginAs(lamp.user_id);
        // Clicks the tile at index 3 of rv_one on the Mine page, then builds the list from the
        // intent that click started, so the list opens as that tile opens it.
        Mine.tile(Mine.open(), R.id.rv_one, 3).performClick();
        ShangPinGuanLiActivity list = Robolectric.buildActivity(ShangPinGuanLiActivity.class,
                Mine.opened(ShangPinGuanLiActivity.class)).setup().get();
        TestUtil.settle();
        assertEquals(1, count(list));
        assertEquals(lamp.shop_name, text(row(list, 0), R.id.tv_sp_name));
        assertEquals("下架", text(row(list, 0), R.id.tv_three));

        // Taking the goods off sale stores shelf_static "2" and drops it from the current tab, so
        // the count goes from 1 to 0.
        row(list, 0).findViewById(R.id.tv_three).performClick();
        confirm();
        assertEquals("2", store.goods(lamp.id).shelf_static);
        assertEquals(0, count(list));

        // On the rb_xiajia tab the same goods offers 上架, and its row opens the detail with
        // goods_id as a string.
        list.findViewById(R.id.rb_xiajia).performClick();
        TestUtil.settle();
        assertEquals("上架", text(row(list, 0), R.id.tv_three));
        row(list, 0).findViewById(R.id.ll_all).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(XiaoDianGoodsManagerContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(String.valueOf(lamp.id), open.getStringExtra("goods_id"));

        XiaoDianGoodsManagerContentActivity detail = Robolectric.buildActivity(XiaoDianGoodsManagerContentActivity.class, open).setup().get();
        TextView price = detail.findViewById(R.id.tv_price);
        // 68.00 is the stored price this test starts from; seeing it means the detail has loaded.
        TestUtil.waitUntil(() -> "68.00".equals(price.getText().toString()));
        assertEquals(lamp.shop_name, ShiPinGoodsContentActivityTest.text(detail, R.id.tv_title_shangpin));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_xiajia).getVisibility());

        detail.findViewById(R.id.tv_xiugai).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_text)).setText("59.5");
        ((EditText) edit.findViewById(R.id.et_text_kucun)).setText("12");
        edit.findViewById(R.id.tv_queren).performClick();
        TestUtil.waitUntil(() -> "59.50".equals(price.getText().toString()));
        assertEquals("库存12件", ShiPinGoodsContentActivityTest.text(detail, R.id.tv_kucun));

        // Putting the goods back on sale stores shelf_static "1" and switches the detail to
        // ll_shenhezhong.
        detail.findViewById(R.id.tv_shangjia).performClick();
        confirm();
        assertEquals("1", store.goods(lamp.id).shelf_static);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_shenhezhong).getVisibility());
        detail.stopTimer();

        // The rb_shenhe tab then lists it as 审核中 with the edited price 59.50.
        list.findViewById(R.id.rb_shenhe).performClick();
        TestUtil.settle();
        assertEquals("审核中", text(row(list, 0), R.id.tv_isShenhe));
        assertEquals("59.50", text(row(list, 0), R.id.tv_jiage));
    }

    @Test
    public void aWrongPriceIsRefusedAndDeletingRemovesTheGoods() throws Exception {
        Goods lamp = ShopData.newGoods("2");
        TestUtil.loginAs(lamp.user_id);
        Intent intent = new Intent(App.context, XiaoDianGoodsManagerContentActivity.class).putExtra("goods_id", String.valueOf(lamp.id));
        XiaoDianGoodsManagerContentActivity detail = Robolectric.buildActivity(XiaoDianGoodsManagerContentActivity.class, intent).setup().get();
        TestUtil.waitUntil(() -> detail.findViewById(R.id.ll_xiajia).getVisibility() == View.VISIBLE);

        detail.findViewById(R.id.tv_xiugai).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_text)).setText("0");
        ((EditText) edit.findViewById(R.id.et_text_kucun)).setText("3");
        edit.findViewById(R.id.tv_queren).performClick();
        TestUtil.settle();
        assertEquals("68.00", store.goods(lamp.id).shop_price);
        assertEquals(true, edit.isShowing());

        detail.findViewById(R.id.tvRemark).performClick();
        confirm();
        assertEquals("4", store.goods(lamp.id).shelf_static);
        assertEquals(true, detail.isFinishing());
        detail.stopTimer();
    }

    @Test
    public void aFailedReviewShowsItsReason() throws Exception {
        Goods lamp = ShopData.newGoods("3");
        // reply_static is set directly under the Store lock. The row reads 审核失败, and tv_three
        // shows that text in a dialog's tv_content.
        synchronized (store) { lamp.reply_static = "图片不清晰"; }
        TestUtil.loginAs(lamp.user_id);
        ShangPinGuanLiActivity list = Robolectric.buildActivity(ShangPinGuanLiActivity.class).setup().get();
        list.findViewById(R.id.rb_shenhe).performClick();
        TestUtil.settle();
        assertEquals("审核失败", text(row(list, 0), R.id.tv_isShenhe));
        row(list, 0).findViewById(R.id.tv_three).performClick();
        assertEquals("图片不清晰", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aTabChosenAfterALoadMoreShowsItsFirstPage() throws Exception {
        Goods first = ShopData.newGoods("0");
        // first plus ten more are "0" and one is "2", all owned by first's user. The first page
        // shows 10 of the eleven "0" goods, and load-more brings the 11th.
        for (int i = 0; i < 11; i++) {
            Goods g = ShopData.newGoods(i < 10 ? "0" : "2");
            synchronized (store) { g.user_id = first.user_id; }
        }
        TestUtil.loginAs(first.user_id);
        ShangPinGuanLiActivity list = Robolectric.buildActivity(ShangPinGuanLiActivity.class).setup().get();
        TestUtil.settle();
        assertEquals(10, count(list));
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore();
        Discover.pullDelay();
        TestUtil.waitUntil(() -> count(list) == 11);
        // The new tab must show its single goods, 1 row, not the 11 already loaded or a page
        // appended to them.
        list.findViewById(R.id.rb_xiajia).performClick();
        TestUtil.settle();
        assertEquals(1, count(list));
    }
}
