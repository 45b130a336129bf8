/* Stand-in for the Alipay SDK's PayTask (not served; a payment service that can't be had here): it pays
 * nothing. Every order ends as the user cancelling it, resultStatus 6001 (the private field resultStatus, which only
 * a test changes). */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Runs the payment of the order (the real SDK blocks here, off the main thread) and returns its result. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "6001".equals(resultStatus) ? "用户取消" : "");
        return result;
    }
}
