package com.example.yjf.tata.base;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.okhttp.Dispatcher;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.TestLifecycleApplication;

import java.io.IOException;
import java.lang.reflect.Method;

import tata.server.TataServer;

/**
 * The app as the tests run it (Robolectric takes Test + the application's name): the replacement backend runs and
 * the server setting points at it before the app reads it; after each test the calls still in flight answer within
 * that test, so that no answer lands in the next one.
 */
public class TestApp extends App implements TestLifecycleApplication {

    @Override
    public void onCreate() {
        try {
            TataServer.startForApp();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().getDispatcher();
        long end = System.currentTimeMillis() + 30000;
        while (dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
