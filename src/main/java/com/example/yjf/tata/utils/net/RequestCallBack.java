/*
 * HttpUtils reports -1 when the request fails and -2 when the body does not parse.
 */
package com.example.yjf.tata.utils.net;

public interface RequestCallBack<T> {
    void requestSuccess(T result);

    void requestError(String msg, int errorCode);
}
