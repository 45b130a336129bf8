/* Stand-in for okhttputils 2.x (com.zhy.http.okhttp, not served): the callback of a request. parseNetworkResponse runs
 * on OkHttp's worker thread; onError and onResponse on the main thread. */
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}
