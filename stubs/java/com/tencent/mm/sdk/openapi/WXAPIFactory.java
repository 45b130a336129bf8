/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served). WeChat can't be had here, so this is a billing
 * stand-in that never pays: sendReq keeps the request in lastReq and hands it on nowhere; no payment result follows. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                lastReq = req;
                return true;
            }
        };
    }
}
