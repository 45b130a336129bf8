package com.example.yjf.tata.utils;

import com.google.gson.Gson;

/**
 * JSON to bean; null when the text is not a bean of that shape (the callers check for null).
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            LogUtil.e("JsonUtil", "" + e);
            return null;
        }
    }
}
