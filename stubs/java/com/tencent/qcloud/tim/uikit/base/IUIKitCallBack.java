/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served): result of a TUIKit call. */
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
