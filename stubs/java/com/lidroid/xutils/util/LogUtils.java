/* Stand-in for xUtils 2's LogUtils (com.lidroid.xutils, not served): logs to android.util.Log, tagged with the caller. */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static void e(String content) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String className = caller.getClassName();
        String tag = className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName()
                + "(L:" + caller.getLineNumber() + ")";
        Log.e(tag, content);
    }
}
