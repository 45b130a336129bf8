/*
 * Robolectric tests of the goods search screen. goods() writes a shop and its goods straight into
 * the shared store under its lock, and inHangzhou() fakes a GPS fix so the screen picks its
 * province from the location. The first test searches by typing, checks a row, opens a detail and
 * narrows then widens the search. It also switches province through ChooseProvinceActivity and
 * loads past the last page. The second test checks that a search with no hits shows the empty note
 * and hides the list.
 */
package com.example.yjf.tata.shouye.gengduo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.shouye.Home;
import com.example.yjf.tata.wode.xiaodian.ShiPinGoodsContentActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.concurrent.atomic.AtomicInteger;

import tata.server.Goods;
import tata.server.Shop;
import tata.server.Store;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {
    /**
     * Combined with System.nanoTime() to build a search word that goods added by other tests or
     * runs in the shared store will not match.
     */
    private static final AtomicInteger WORDS = new AtomicInteger();
    private static Store store;

    @BeforeClass
    public static void server() throws Exception {
        store = Discover.store();
    }

    /** Goods on sale of a new seller whose shop is in this city. */
    private static Goods goods(String name, String city, String member_price) throws Exception {
        User seller = Discover.newUser();
        Shop shop = new Shop();
        shop.user_id = seller.user_id;
        shop.store_name = name + "店";
        shop.city = city;
        shop.area = "测试区";
        Goods goods = new Goods();
        goods.user_id = seller.user_id;
        goods.shop_name = name;
        goods.shop_img = "http://media.example/test/" + name + ".jpg";
        goods.shop_price = "100";
        goods.member_price = member_price;
        goods.shelf_static = "0";
        synchronized (store) {
            // The new id is one above the largest stored goods id: with ids 3 and 7 present it
            // becomes 8. Doing this and both adds under one lock keeps two writers from taking the
            // same id.
            for (Goods other : store.goods) {
                goods.id = Math.max(goods.id, other.id);
            }
            goods.id++;
            store.shops.add(shop);
            store.goods.add(goods);
        }
        return goods;
    }

    /** The phone is in Hangzhou. */
    private static void inHangzhou() {
        // Grants the location permission and enables GPS with a last known fix; the screen is
        // expected to show 浙江省 from it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) Home.row(list, position).findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * Also waits for the list to be visible, because a search with no hits hides it and shows the
     * empty note instead.
     */
    private static void shows(GoodsListActivity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        TestUtil.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.getVisibility() == View.VISIBLE);
        TestUtil.settle();
    }

    /**
     * Starts a load-more as a pull-up would, then waits with Discover.pullDelay and
     * TestUtil.settle before the caller reads the list.
     */
    private static void loadMore(GoodsListActivity screen) {
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadMore();
        Discover.pullDelay();
        TestUtil.settle();
    }

    @Test
    public void searchPickAProvinceAndLoadMoreToTheEnd() throws Exception {
        // The word prefixes every goods name below, so typing it matches only this test's three
        // goods.
        String word = "好物" + WORDS.incrementAndGet() + System.nanoTime() % 100000;
        // Under 浙江省 the first two goods match and under 青海省 only the third; the tea alone has a
        // member price.
        Goods tea = goods(word + "龙井", "330100", "88");
        goods(word + "白茶", "330500", "");
        goods(word + "牦牛肉", "630100", "");
        inHangzhou();
        GoodsListActivity screen = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        TextView province = screen.findViewById(R.id.text_include_location);
        TestUtil.waitUntil(() -> "浙江省".equals(province.getText().toString()));

        ((EditText) screen.findViewById(R.id.et_sousuo)).setText(word);
        shows(screen, 2);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        assertEquals(tea.shop_name, name(list, 0));
        // The member price 88 is shown in the price field and the member badge is visible; the
        // city field shows 杭州市 followed by the shop's area.
        assertEquals("88", ((TextView) Home.row(list, 0).findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.VISIBLE, Home.row(list, 0).findViewById(R.id.tv_huiyuan).getVisibility());
        assertEquals("杭州市测试区", ((TextView) Home.row(list, 0).findViewById(R.id.tv_city)).getText().toString());
        Home.row(list, 0).findViewById(R.id.ll_all).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShiPinGoodsContentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("" + tea.id, detail.getStringExtra("goods_id"));

        // With both results already listed, load-more adds none. Narrowing to 白 and then widening
        // again checks that each new search replaces the list rather than adding to it.
        loadMore(screen);
        ((EditText) screen.findViewById(R.id.et_sousuo)).setText(word + "白");
        shows(screen, 1);
        assertEquals(word + "白茶", name(list, 0));
        ((EditText) screen.findViewById(R.id.et_sousuo)).setText(word);
        shows(screen, 2);
        loadMore(screen);

        screen.findViewById(R.id.ll_address).performClick();
        // The province picker is started for a result, so it is built here from the started
        // intent.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        ChooseProvinceActivity chooser = Robolectric.buildActivity(ChooseProvinceActivity.class, pick).setup().get();
        ListView provinces = chooser.findViewById(R.id.lv_province);
        TestUtil.waitUntil(() -> provinces.getAdapter() != null && provinces.getAdapter().getCount() > 1);
        int qinghai = 0;
        // Scans the adapter for 青海省; if it were missing, getItem would run past the end and throw.
        while (!"青海省".equals(provinces.getAdapter().getItem(qinghai))) {
            qinghai++;
        }
        provinces.performItemClick(null, qinghai, qinghai);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // receiveResult hands the picker's result intent to the list screen as its activity
        // result.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        TestUtil.waitUntil(() -> "青海省".equals(province.getText().toString()));
        shows(screen, 1);
        assertEquals(word + "牦牛肉", name(list, 0));

        // The single Qinghai result fits on one page, so both load-mores find nothing more: the
        // end toast shows and the count stays 1.
        loadMore(screen);
        loadMore(screen);
        assertEquals("没有更多数据啦！", TestUtil.lastToast());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void nothingFoundShowsTheEmptyNote() {
        GoodsListActivity screen = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_sousuo)).setText("没有这种东西" + System.nanoTime());
        TestUtil.waitUntil(() -> screen.findViewById(R.id.tv_zanwu).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerview).getVisibility());
    }
}
