package com.example.yjf.tata;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.base.App;
import com.example.yjf.tata.utils.PrefUtils;
import com.squareup.okhttp.Dispatcher;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import tata.server.TataServer;
import tata.server.User;

/** What the tests share: waiting for network answers, the logged-in user, the last toast. */
public final class TestUtil {

    private TestUtil() {
    }

    /** Runs the main looper until the condition holds, letting the network threads finish their calls. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Idles until every call the app has sent so far through the shared client is answered and its answer handled:
     * OkHttp counts a call as running until its callback, which posts the answer to the main looper, has returned.
     */
    public static void answered() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().getDispatcher();
        waitUntil(() -> {
            if (calls.getRunningCallCount() + calls.getQueuedCallCount() > 0) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            return calls.getRunningCallCount() + calls.getQueuedCallCount() == 0;
        });
    }

    /** Lets the calls in flight answer: idles until no new work arrives for a moment and every call is answered. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        answered();
    }

    /** The prefs a login leaves (LoginFirstStepActivity, with the nick name getUserHome.do gives). */
    public static void loginAs(String userId) {
        try {
            User user = TataServer.startForApp().store.user(userId);
            PrefUtils.putParameter("my_nick_name", user == null ? "" : user.nick_name);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        PrefUtils.putString(App.context, "user_id", userId);
        PrefUtils.putString(App.context, "tt_number", "tt" + userId);
        PrefUtils.putBoolean(App.context, "ISLOGIN", true);
        PrefUtils.putString(App.context, "need_login", "0");
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The last AlertDialog shown (the tabs' loading spinners may show after it), or null. */
    public static AlertDialog lastAlertDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }
}
