/* Stand-in for okhttputils 2.x (com.zhy.http.okhttp, not served): the request builder behind OkHttpUtils.get()/post(),
 * with the members the app calls (url, addParams, params, build). */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public class OkHttpRequestBuilder {
    private final String method;
    private String url;
    private Map<String, String> params;

    public OkHttpRequestBuilder(String method) {
        this.method = method;
    }

    public OkHttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public OkHttpRequestBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public OkHttpRequestBuilder addParams(String key, String val) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(method, url, params);
    }
}
