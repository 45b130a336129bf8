/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): makes messages and sends them into the in-process
 * IM of V2TIMManager. */
package com.tencent.imsdk.v2;

public class V2TIMMessageManager {

    V2TIMMessageManager() {
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(new V2TIMTextElem(text), null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description) {
        return new V2TIMMessage(null, new V2TIMCustomElem(data, description));
    }

    /**
     * Sends to one user (receiver) or to a group (groupID). Priority, online-only and offline push have no
     * meaning in the in-process IM and are not used. Returns the message id, or null when it could not be
     * sent (callback.onError).
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        return V2TIMManager.getInstance().send(message, receiver, groupID, callback);
    }
}
