package com.example.yjf.tata.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.yjf.tata.base.App;

/**
 * The app's settings store. Both call forms, with a Context and without one (App.context), read and
 * write the same file.
 */
public class PrefUtils {
    private static final String NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static void clear(Context context) {
        getSp(context).edit().clear().apply();
    }

    /** A missing value comes back as "", which the callers send on as a request parameter. */
    public static String getParameter(String key) {
        return getString(App.context, key, "");
    }

    public static void putParameter(String key, String value) {
        putString(App.context, key, value);
    }
}
