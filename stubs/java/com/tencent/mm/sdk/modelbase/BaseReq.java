/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served; only the newer opensdk is): a request to WeChat. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
