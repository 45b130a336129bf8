/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, needs its native library and Tencent's servers): callback of a call with no result. */
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
