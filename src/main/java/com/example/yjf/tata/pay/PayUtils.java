/*
 * Starts a payment with one of two providers. wx posts the order to the backend, which answers
 * with a ready WeChat request; its fields are copied into a PayReq and handed to App.wxapi. zfb
 * takes an Alipay answer the caller already fetched and runs the blocking Alipay flow on a new
 * thread. It then posts the outcome through App.handler, where a success becomes a MyEvent on the
 * default EventBus and any other outcome becomes a toast.
 */
package com.example.yjf.tata.pay;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.utils.JsonUtil;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Request;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.alipay.sdk.app.PayTask;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Hands an order to WeChat Pay or Alipay. A paid order is announced as MyEvent("支付成功").
 */
public class PayUtils {

    /** Asks the backend to make a WeChat order for ours (gatewayType 2) and sends it to WeChat. */
    public static void wx(String url, String order_number, String user_id) {
        // Nothing is kept between calls, so calling twice sends two order requests.
        OkHttpUtils.post().url(url)
                .addParams("order_number", order_number)
                .addParams("user_id", user_id)
                .addParams("gatewayType", "2")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(App.context, "请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                WXZhiFuBean bean = JsonUtil.parseJsonToBean(response, WXZhiFuBean.class);
                // A null bean or a missing content ends here, with no message to the user and no
                // request to WeChat.
                if (bean == null || bean.getContent() == null) {
                    return;
                }
                WXZhiFuBean.ContentBean content = bean.getContent();
                PayReq request = new PayReq();
                request.appId = content.getAppid();
                request.partnerId = content.getPartnerid();
                request.prepayId = content.getPrepayid();
                request.nonceStr = content.getNoncestr();
                request.timeStamp = content.getTimestamp();
                request.packageValue = content.getPackageValue();
                request.sign = content.getSign();
                App.wxapi.sendReq(request);
            }
        });
    }

    /** Pays the Alipay order that the backend's answer carries (its content) and reports how it ended. */
    public static void zfb(String json, String type, final Activity activity, final Context context) {
        // Parsing happens on the caller's thread before any thread starts, so an answer that isn't
        // a JSON object with a string content throws here, in the caller.
        final String orderInfo = JsonParser.parseString(json).getAsJsonObject().get("content").getAsString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 waits until the Alipay flow ends, which is why it runs on its own thread;
                // true asks the SDK to show its loading indicator.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // The outcome is handled through App.handler rather than on the worker, so the
                // toasts and the event are raised where that handler delivers.
                App.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only status "9000" counts as paid; "6001" gets the cancel toast, and any
                        // other status, a missing one included, gets the failure toast.
                        if ("9000".equals(result.get("resultStatus"))) {
                            EventBus.getDefault().post(new MyEvent("支付成功"));
                        } else if ("6001".equals(result.get("resultStatus"))) {
                            Toast.makeText(context, "支付已取消", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }
}
