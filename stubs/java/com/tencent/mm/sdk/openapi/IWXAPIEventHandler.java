/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): the app's entry screen, told WeChat's answer. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
