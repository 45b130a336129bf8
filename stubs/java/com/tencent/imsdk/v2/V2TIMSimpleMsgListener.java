/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): listener for incoming one-to-one text messages,
 * registered with V2TIMManager.addSimpleMsgListener. Called on the main thread for each text message another
 * user sends to the logged-in user. */
package com.tencent.imsdk.v2;

public abstract class V2TIMSimpleMsgListener {
    public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
    }
}
