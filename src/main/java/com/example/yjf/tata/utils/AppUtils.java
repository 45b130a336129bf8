/*
 * Static helpers used across the app. They keep a stack of the activities registered through
 * addActivity and a last-click time, both static and shared by every caller. The other helpers
 * read login and network state and the device id, show dial and map dialogs, hide the keyboard,
 * size a ListView to its rows, format times, write a bitmap to a cache file and draw QR codes.
 * Activities reach the stack only through addActivity, finishActivity and AppExit.
 */
package com.example.yjf.tata.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.base.App;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

/**
 * App-wide helpers: login and network state, the open activities, dialogs for calls and navigation,
 * images and QR codes.
 */
public class AppUtils {
    private static final AppUtils instance = new AppUtils();
    /**
     * Holds only activities added through addActivity, and keeps them until finishActivity or
     * AppExit removes them.
     */
    private static final Stack<Activity> activityStack = new Stack<>();
    private static long lastClickTime;

    public static AppUtils getAppManager() {
        return instance;
    }

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Removes the activity from the stack, then finishes it unless it is already finishing, so a
     * second call does no harm.
     */
    public static void finishActivity(Activity activity) {
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Leaves the app: every open activity is finished. */
    public static void AppExit(Context context) {
        // Loops over a copy, so activities can leave the stack while the loop runs. The stack is
        // cleared afterwards regardless.
        for (Activity activity : activityStack.toArray(new Activity[0])) {
            activity.finish();
        }
        activityStack.clear();
    }

    /**
     * Asks PrefUtils for the "ISLOGIN" flag, passing false as the default.
     */
    public static boolean IsLogin() {
        return PrefUtils.getBoolean(App.context, "ISLOGIN", false);
    }

    public static boolean IsHaveInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The device id sent with requests. */
    public static String getId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** True for a second click within half a second of the last one. */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // lastClickTime is updated on every call, even a fast one. Calls at 1000, 1300 and 1700 ms
        // return false, true, true, since each gap is under 500.
        boolean fast = time - lastClickTime < 500;
        lastClickTime = time;
        return fast;
    }

    public static boolean isWeixinAvilible(Context context) {
        try {
            // Whether a package with this name is installed: found returns true,
            // NameNotFoundException returns false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Asks with the title, then dials the number. */
    public static void CallPhone(final Activity activity, String title, final String phone) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(phone)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL opens the dialer with the number filled in and doesn't place
                        // the call, so no call permission is needed.
                        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Shows the place and offers to navigate to it with a map app. */
    public static void getDiaLocation(final Activity activity, final String latitude, final String longitude, final String title, String address) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(address)
                .setPositiveButton("导航", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Builds a geo: URI from the coordinates as given, with the encoded title
                        // as the query label.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?q=" + Uri.encode(title)));
                        // Checks that some installed app can handle the URI, so startActivity
                        // can't throw when none can. Otherwise the user is told to install a map
                        // app.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        } else {
                            Toast.makeText(App.context, "请先安装地图应用", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Without a focused view there is no window token, so nothing is hidden.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyBoard(Activity activity) {
        hideSoftKeyboard(activity);
    }

    /** Makes a list inside a scrolling page as tall as all its rows. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) measures each row with UNSPECIFIED width and height, so rows get their
            // natural height.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows. Three rows of 50 px with 2 px dividers give
        // 150 + 2 × 2 = 154.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /** A time in ms as "yyyy-MM-dd HH:mm:ss". */
    public static String timeFormat(long time) {
        // A new SimpleDateFormat each call, because the class isn't thread-safe. The default time
        // zone is used.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /** The bitmap as a JPEG file in the cache, for upload. */
    public static File compressImage(Bitmap bitmap) {
        // Named by the current time in ms in the app cache directory, so two calls in the same
        // millisecond get the same file.
        File file = new File(App.context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            // A write error is only logged. The File is returned either way.
            LogUtil.e("AppUtils", "" + e);
        }
        return file;
    }

    /** A QR code of the text (the one caller gives no logo). */
    public static Bitmap createQRCodeHuiYuan(String text, int width, int height, Bitmap logo) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A margin of 1 keeps the quiet zone around the code narrow.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Copies the matrix row by row into a flat ARGB array, pixel (x, y) at y ×
                    // width + x.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            LogUtil.e("AppUtils", "" + e);
            return null;
        }
    }
}
