/*
 * Sends params as a form POST through OkHttpUtils, turns the body into a bean of cls with
 * JsonUtil, and reports to the RequestCallBack. A failed request becomes requestError with code
 * -1, a body that does not parse becomes code -2, and any other result goes to requestSuccess.
 */
package com.example.yjf.tata.utils;

import com.example.yjf.tata.utils.net.RequestCallBack;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;

/**
 * Posts a form and hands the answer back as a bean, on the main thread. The callers check the
 * bean's code themselves.
 */
public class HttpUtils {

    public static <T> void postHttpMessage(String url, Map<String, String> params, final Class<T> cls, final RequestCallBack<T> callBack) {
        OkHttpUtils.post().url(url).params(params).build().execute(new Callback<T>() {
            @Override
            public T parseNetworkResponse(Response response) throws IOException {
                // The body is read whole as one string. A parse failure comes back from JsonUtil
                // as null rather than as an exception.
                return JsonUtil.parseJsonToBean(response.body().string(), cls);
            }

            @Override
            public void onError(Request request, Exception e) {
                // "" + turns a null exception message into the text "null" instead of passing
                // null.
                callBack.requestError("" + e.getMessage(), -1);
            }

            @Override
            public void onResponse(T result) {
                // Null here means JsonUtil could not parse the body, so -2 keeps it apart from the
                // -1 request failures.
                if (result == null) {
                    callBack.requestError("数据解析失败", -2);
                } else {
                    callBack.requestSuccess(result);
                }
            }
        });
    }
}
