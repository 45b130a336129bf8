package com.example.yjf.tata.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The application: holds the app-wide context, a handler on the main looper and itself.
 */
public class App extends Application {
    public static Context context;
    public static Handler handler;
    public static App application;
    /** Address of the backend, from the system property tata.server; null keeps the addresses the code names. */
    public static String server;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        application = this;
        server = System.getProperty("tata.server");
    }
}
