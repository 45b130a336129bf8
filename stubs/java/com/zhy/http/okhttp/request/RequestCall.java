/* Stand-in for okhttputils 2.x (com.zhy.http.okhttp, not served): a built request; execute(Callback) sends it through
 * the shared OkHttp 2 client. GET puts the params in the query, POST sends them as a form. The response is parsed on
 * OkHttp's worker thread; onResponse/onError run on the main looper. */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;

public class RequestCall {
    private final String method;
    private final String url;
    private final Map<String, String> params;

    public RequestCall(String method, String url, Map<String, String> params) {
        this.method = method;
        this.url = url;
        this.params = params;
    }

    /**
     * Unlike okhttputils, no onBefore or onAfter is called around the request, and a null callback
     * fails instead of being replaced with a default one.
     */
    public <T> void execute(final Callback<T> callback) {
        Request.Builder builder = new Request.Builder();
        if ("GET".equals(method)) {
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                throw new IllegalArgumentException("unexpected url: " + url);
            }
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            builder.url(urlBuilder.build()).get();
        } else {
            FormEncodingBuilder form = new FormEncodingBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            builder.url(url).post(form.build());
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                sendError(callback, request, e);
            }

            @Override
            public void onResponse(Response response) {
                if (!response.isSuccessful()) {
                    try {
                        response.body().close();
                    } catch (IOException ignored) {
                    }
                    sendError(callback, response.request(), new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    final T result = callback.parseNetworkResponse(response);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    sendError(callback, response.request(), e);
                }
            }
        });
    }

    private static <T> void sendError(final Callback<T> callback, final Request request, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }
}
