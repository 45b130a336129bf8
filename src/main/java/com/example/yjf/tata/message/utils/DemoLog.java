/*
 * Writes chat log lines at error, warning or info level. Each message is joined onto a string, so
 * a null one logs as null.
 */
package com.example.yjf.tata.message.utils;

import android.util.Log;

/**
 * Log of the chat screens.
 */
public class DemoLog {

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, "" + msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, "" + msg);
    }
}
