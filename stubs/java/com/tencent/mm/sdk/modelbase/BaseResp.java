/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): WeChat's answer, 0 done, -2 cancelled by the user. */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
