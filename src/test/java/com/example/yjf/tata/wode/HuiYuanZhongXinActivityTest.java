/*
 * Follows a member purchase from the Mine tab's first tile through the intro, order and pay
 * screens to an order on the backend. Once the backend marks that order paid, the cards screen
 * must show the expiry date and a QR code. The second test orders a renewal for another member by
 * scanning that member's code. Screens reach each other through intents that start() polls for and
 * rebuilds as real activities. qr() reads each code back with ZXing.
 */
package com.example.yjf.tata.wode;

import static com.example.yjf.tata.TestUtil.waitUntil;
import static com.example.yjf.tata.wode.Mine.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.message.ChatActivityTest;
import com.example.yjf.tata.pay.AppPay;
import com.example.yjf.tata.pay.AppPayTest;
import com.example.yjf.tata.wode.activity.MyQrCodeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import tata.server.MemberOrder;
import tata.server.Store;
import tata.server.TataServer;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class HuiYuanZhongXinActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    private static <T extends Activity> T start(Class<T> cls) {
        // A one-element array lets the lambda hand its intent out, since a lambda cannot assign a
        // local variable.
        Intent[] intent = new Intent[1];
        // Polls because the screen may be started only after a backend reply. start() then builds
        // the activity and settles pending work.
        waitUntil(() -> (intent[0] = ChatActivityTest.started(cls)) != null);
        T screen = Robolectric.buildActivity(cls, intent[0]).setup().get();
        TestUtil.settle();
        return screen;
    }

    /** The text of the QR code an image view shows. */
    private static String qr(ImageView image) throws Exception {
        // Assumes the image shows a BitmapDrawable; any other drawable fails the cast.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Copies the bitmap's ARGB pixels row by row, with a stride of one row's width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the luminance into black and white for QRCodeReader. decode throws
        // if it finds no code, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** The member cards screen with its cards (the pager's pages, as it lays them out). */
    private static ViewPager cards(HuiYuanZhongXinThreeActivity screen, int count) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // Keeps polling until the pager has its adapter and has laid out exactly count pages as
        // child views.
        waitUntil(() -> pager.getAdapter() != null && pager.getChildCount() == count);
        TestUtil.answered();
        return pager;
    }

    @Test
    public void aMemberOrderPaidOnTheBackendShowsAsACardWithItsQrCode() throws Exception {
        User me = Mine.loggedIn("1");
        Store store = Discover.store();
        MainActivity main = Mine.open();
        // Tile 0 of rv_one is the member entry. For this level "1" user without a card, it opens
        // the intro screen.
        Mine.tile(main, R.id.rv_one, 0).performClick();
        HuiYuanZhongXinActivity intro = start(HuiYuanZhongXinActivity.class);

        intro.findViewById(R.id.ivPay).performClick();
        HuiYuanZhongXinTwoActivity order = start(HuiYuanZhongXinTwoActivity.class);
        // Type "0" marks a new membership; the renewal in the second test carries "2".
        assertEquals("0", order.getIntent().getStringExtra("type"));
        waitUntil(() -> ("实际支付：" + store.memberPrice).equals(text(order.getWindow().getDecorView(), R.id.tvMoney)));
        order.findViewById(R.id.ivNowPay).performClick();
        AppPay pay = start(AppPay.class);
        assertEquals("huiyuan", pay.getIntent().getStringExtra("type"));
        // The order number given to the pay screen is looked up in the backend store. This proves
        // the order was made for my user id and my tt number.
        MemberOrder made = store.memberOrder(pay.getIntent().getStringExtra("order_number"));
        assertEquals(me.user_id, made.user_id);
        assertEquals(me.tt_number, made.tt_number);

        // The Alipay route ends in a cancelled payment here. The cancel must leave the order
        // unpaid and the level unchanged at "1".
        AppPayTest.click(pay, R.id.rl_zhifubao);
        waitUntil(() -> "支付已取消".equals(TestUtil.lastToast()));
        assertFalse(made.paid);
        assertEquals("1", me.level);

        // Marks the order paid on the backend, as a finished payment would. The same tile now
        // opens the cards screen instead of the intro.
        store.payMemberOrder(made.order_number);
        Mine.tile(main, R.id.rv_one, 0).performClick();
        HuiYuanZhongXinThreeActivity three = start(HuiYuanZhongXinThreeActivity.class);
        View card = cards(three, 1).getChildAt(0);
        assertEquals(me.nick_name, text(three.getWindow().getDecorView(), R.id.tvName));
        assertEquals("ID:" + me.tt_number, text(card, R.id.tvHuiYuanId));
        // The card runs for one year from today.
        assertEquals(LocalDate.now().plusYears(1) + "到期", text(card, R.id.tvDateEnd));
        // The card's QR code encodes the member's tt number.
        assertEquals(me.tt_number, qr(card.findViewById(R.id.ivEwCode)));

        card.findViewById(R.id.ivEwCode).performClick();
        MyQrCodeActivity big = start(MyQrCodeActivity.class);
        assertEquals(me.tt_number, qr(big.findViewById(R.id.ivEwCode)));
    }

    @Test
    public void aScannedMemberCodeOrdersTheRenewalOfThatMembersCard() throws Exception {
        User other = Discover.newUser();
        User me = Mine.loggedIn("1");
        Store store = Discover.store();
        // Creates and pays a membership for me directly through the backend endpoint, so the cards
        // screen shows one card without the purchase flow.
        store.payMemberOrder(AppPayTest.post("tt/userInfo/scanOpenMember.do", "user_id", me.user_id,
                "tt_number", me.tt_number, "like_type", "1", "type", "0")
                .getAsJsonObject("content").get("order_number").getAsString());
        shadowOf(App.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        HuiYuanZhongXinThreeActivity three = Robolectric.buildActivity(HuiYuanZhongXinThreeActivity.class).setup().get();

        cards(three, 1).getChildAt(0).findViewById(R.id.ivSaoMa).performClick();
        // The scan button starts the scanner for a result.
        Intent scan = shadowOf(three).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner is built from that intent, with SCAN_TEXT holding the other member's number
        // plus a newline. receiveResult then hands its result code and intent back to the cards
        // screen, as a real return would.
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class,
                scan.putExtra(CaptureActivity.SCAN_TEXT, other.tt_number + "\n")).setup().get();
        shadowOf(three).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        HuiYuanZhongXinTwoActivity order = start(HuiYuanZhongXinTwoActivity.class);
        assertEquals("2", order.getIntent().getStringExtra("type"));
        // The number field shows the scanned number without the trailing newline.
        assertEquals(other.tt_number, text(order.getWindow().getDecorView(), R.id.etYaoNum));
        order.findViewById(R.id.ivNowPay).performClick();
        MemberOrder renewal = store.memberOrder(start(AppPay.class).getIntent().getStringExtra("order_number"));
        assertEquals(me.user_id, renewal.user_id);
        assertEquals(other.tt_number, renewal.tt_number);
    }
}
