/*
 * Reads the display's width and height in pixels through an Activity's window manager into a new
 * map keyed "width" and "height". ScreenMap is a separate shared static map that getScreenSize
 * never writes to.
 */
package com.example.yjf.tata.zijia.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

/**
 * The screen size, kept as "width" and "height" in pixels.
 */
public class Config {
    /**
     * Shared across the process. getScreenSize returns a fresh map each time instead of filling
     * this one.
     */
    public static Map<String, Integer> ScreenMap = new HashMap<>();

    public static Map<String, Integer> getScreenSize(Context context, Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Map<String, Integer> map = new HashMap<>();
        map.put("width", dm.widthPixels);
        map.put("height", dm.heightPixels);
        return map;
    }
}
