/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): offline push settings of a message. There is no push
 * service in the in-process IM; the code passes null. */
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
