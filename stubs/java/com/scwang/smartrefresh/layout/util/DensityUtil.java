/* Stand-in for the SmartRefreshLayout 1.x library (not served): its dp-to-pixel helper. */
package com.scwang.smartrefresh.layout.util;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
