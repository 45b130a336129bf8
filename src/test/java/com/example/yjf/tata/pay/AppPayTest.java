package com.example.yjf.tata.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.message.ChatActivityTest;
import com.example.yjf.tata.message.qunshou_tui.InputPayPwdActivity;
import com.example.yjf.tata.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;

import tata.server.GroupCollect;
import tata.server.RedPacket;
import tata.server.Store;
import tata.server.TataServer;

@RunWith(RobolectricTestRunner.class)
public class AppPayTest {
    /**
     * The group ID that the collect, refund and payment tests all post to and read from.
     */
    public static final String GROUP = "@TGS#2TATA01";

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    public static Store store() {
        try {
            // Reaches the store through startForApp, the same call the @BeforeClass hooks make,
            // and turns its IOException into a test failure.
            return TataServer.startForApp().store;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** What another user's app sends to the backend: a form POST, its JSON answer. */
    public static JsonObject post(String path, String... params) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        // params are read as name/value pairs, so ("user_id", "2", "group_id", GROUP) adds two
        // form fields.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        try {
            // Runs the call synchronously on the test thread and parses the body as a JSON object;
            // any failure becomes an AssertionError.
            String body = new OkHttpClient().newCall(new Request.Builder()
                    .url(TataServer.startForApp().url() + path).post(form.build()).build()).execute().body().string();
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Test only: how the WeChat stand-in answers payments (0 paid, -2 cancelled, as it does by itself). */
    public static void weChatAnswers(int errCode) throws Exception {
        Field answer = WXAPIFactory.class.getDeclaredField("answer");
        answer.setAccessible(true);
        answer.setInt(null, errCode);
    }

    public static BigDecimal balance(String userId) {
        return store().wallet(userId).balance;
    }

    /** The phone has WeChat, as AppPay checks before paying with it. */
    public static void installWeChat() {
        // Only the package name is set; the shadow package manager then lists it as installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(App.application.getPackageManager()).installPackage(weChat);
    }

    /** AppPay's click guard lets one click through each half second. */
    public static void click(AppPay pay, int id) {
        try {
            // 600 ms is more than half a second, so two helper clicks in a row both get through.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        pay.findViewById(id).performClick();
    }

    /** WeChat comes back to the app: it starts WXPayEntryActivity with its answer. */
    public static void weChatReturns() {
        // The one-element array lets the lambda keep the intent it finds while waiting.
        Intent[] entry = new Intent[1];
        // Waits until WeChat's return has started WXPayEntryActivity, builds it with that intent
        // and lets its work settle.
        TestUtil.waitUntil(() -> (entry[0] = ChatActivityTest.started(WXPayEntryActivity.class)) != null);
        Robolectric.buildActivity(WXPayEntryActivity.class, entry[0]).setup();
        TestUtil.settle();
    }

    /** Balance payment: 余额支付, the pay password typed, and its result handed back to AppPay. */
    public static void payWithBalance(AppPay pay, String password) {
        pay.findViewById(R.id.rl_yu_er).performClick();
        Intent asked = ChatActivityTest.started(InputPayPwdActivity.class);
        InputPayPwdActivity input = Robolectric.buildActivity(InputPayPwdActivity.class, asked).setup().get();
        ((EditText) input.findViewById(R.id.et_pay_pwd)).setText(password);
        input.findViewById(R.id.btn_pay_pwd).performClick();
        // Robolectric does not pass results between activities by itself, so the password screen's
        // code and intent are handed to AppPay here.
        shadowOf(pay).receiveResult(asked, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        // AppPay finishes after a right password and after a wrong one, as both balance tests
        // show, so this wait ends in either case.
        TestUtil.waitUntil(pay::isFinishing);
    }

    /** User 2 asks user 1 (and 3) for money in the group: user 1's share of it. */
    static tata.server.Share shareOfUser1() {
        // Asks 12.50 from each of users 1 and 3; the answer's content is the collection's order
        // number.
        JsonObject made = post("tt/red/collectMoney.do", "user_id", "2", "group_id", GROUP, "bill_name",
                ChatActivityTest.fresh("门票"), "type", "11", "content", "1,3", "avg_money", "12.50");
        Store store = store();
        synchronized (store) {
            for (GroupCollect collect : store.collects) {
                if (collect.order_number.equals(made.get("content").getAsString())) {
                    // Share 0 is taken as user 1's, since user 1 comes first in "1,3".
                    return collect.shares.get(0);
                }
            }
        }
        throw new AssertionError("no collection made");
    }

    public static RedPacket packet(String orderNumber) {
        Store store = store();
        synchronized (store) {
            for (RedPacket packet : store.redPackets) {
                if (packet.order_number.equals(orderNumber)) {
                    return packet;
                }
            }
        }
        // Null when no red packet has this order number.
        return null;
    }

    static ActivityController<AppPay> open(String orderNumber, String type) {
        Intent intent = new Intent(App.context, AppPay.class);
        intent.putExtra("order_number", orderNumber);
        // type picks the kind of order: the tests pass "1" for a collect share and "hongbao" for a
        // red packet.
        intent.putExtra("type", type);
        return Robolectric.buildActivity(AppPay.class, intent).setup();
    }

    @Test
    public void balanceWithTheRightPasswordPaysTheShare() {
        TestUtil.loginAs("1");
        tata.server.Share share = shareOfUser1();
        BigDecimal mine = balance("1");
        BigDecimal promoters = balance("2");
        ActivityController<AppPay> controller = open(share.order_number2, "1");
        AppPay pay = controller.get();
        // A share can be paid from the balance, so that option is shown.
        assertTrue(pay.findViewById(R.id.rl_yu_er).isShown());

        payWithBalance(pay, "123456");

        assertEquals("支付成功", TestUtil.lastToast());
        assertEquals(4321, shadowOf(pay).getResultCode());
        // The share is the server store's own object, so its paid flag is read directly without a
        // new lookup.
        assertTrue(share.paid);
        // Exactly 12.50 leaves user 1 and reaches user 2.
        assertEquals(mine.subtract(new BigDecimal("12.50")), balance("1"));
        assertEquals(promoters.add(new BigDecimal("12.50")), balance("2"));
        controller.destroy();
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheBackendsMessage() {
        TestUtil.loginAs("1");
        tata.server.Share share = shareOfUser1();
        BigDecimal mine = balance("1");
        ActivityController<AppPay> controller = open(share.order_number2, "1");

        payWithBalance(controller.get(), "000000");

        assertEquals("支付密码错误", TestUtil.lastToast());
        assertEquals(43211, shadowOf(controller.get()).getResultCode());
        assertFalse(share.paid);
        assertEquals(mine, balance("1"));
        controller.destroy();
    }

    @Test
    public void weChatAndAlipayEndUnpaidAndTheOrderStaysUnpaid() {
        TestUtil.loginAs("1");
        installWeChat();
        // Makes a red packet of 8 for 2 people as user 1 through the backend; the content is its
        // order number.
        JsonObject made = post("tt/red/redPacket.do", "promoter", "1", "group_id", GROUP, "total_price", "8",
                "user_num", "2", "type", "1", "user_id", "", "bill_name", "一路顺风");
        String orderNumber = made.get("content").getAsString();
        ActivityController<AppPay> controller = open(orderNumber, "hongbao");
        AppPay pay = controller.get();
        // A red packet offers no balance option.
        assertFalse(pay.findViewById(R.id.rl_yu_er).isShown());

        click(pay, R.id.rl_wechat);
        weChatReturns();
        assertEquals("wx" + orderNumber, ((PayReq) WXAPIFactory.lastReq).prepayId);
        assertEquals("支付已取消", TestUtil.lastToast());

        // Toasts are cleared so that the wait below can only match the Alipay cancel, not the
        // WeChat one.
        ShadowToast.reset();
        click(pay, R.id.rl_zhifubao);
        TestUtil.waitUntil(() -> "支付已取消".equals(TestUtil.lastToast()));

        assertFalse(pay.isFinishing());
        // Neither cancelled route marks the packet paid.
        assertFalse(packet(orderNumber).paid);
        controller.destroy();
    }

    /** Test only: the Alipay stand-in answers paid. */
    @Test
    public void aPaidAlipayAnswerEndsAsPaid() throws Exception {
        TestUtil.loginAs("1");
        tata.server.Share share = shareOfUser1();
        Field status = PayTask.class.getDeclaredField("resultStatus");
        status.setAccessible(true);
        status.set(null, "9000");
        try {
            ActivityController<AppPay> controller = open(share.order_number2, "1");
            click(controller.get(), R.id.rl_zhifubao);
            TestUtil.waitUntil(controller.get()::isFinishing);
            assertEquals(4321, shadowOf(controller.get()).getResultCode());
            controller.destroy();
        } finally {
            // Reset in finally so that a failed assert does not leave this answer for later tests.
            status.set(null, "6001");
        }
    }
}
