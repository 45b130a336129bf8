/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): the app's handle on WeChat. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer from the intent WeChat started the app's entry screen with, and hands it to handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
