/* Stand-in for Tencent's TUIKit UI library (com.tencent.qcloud.tim.uikit, not served): entry point. Logs in to
 * and out of the in-process IM of the V2TIMManager stand-in and keeps the IMEventListeners.
 * The app calls init(context) once at start (the toasts of ToastUtil need it).
 * Host's part: forceOffline() acts as the server does when the account logs in on another device. */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.ArrayList;
import java.util.List;

public class TUIKit {
    private static final String MODULE = "TUIKit";
    private static Context sAppContext;
    private static final List<IMEventListener> sIMEventListeners = new ArrayList<>();

    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void login(String userId, String userSig, final IUIKitCallBack callback) {
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    public static void logout(final IUIKitCallBack callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    public static synchronized void addIMEventListener(IMEventListener listener) {
        if (!sIMEventListeners.contains(listener)) {
            sIMEventListeners.add(listener);
        }
    }

    /** Host's part: the account was logged in elsewhere. Logs out and tells each listener (main thread). */
    public static void forceOffline() {
        V2TIMManager.getInstance().logout(null);
        final List<IMEventListener> listeners;
        synchronized (TUIKit.class) {
            listeners = new ArrayList<>(sIMEventListeners);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (IMEventListener listener : listeners) {
                    listener.onForceOffline();
                }
            }
        });
    }
}
