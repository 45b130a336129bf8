/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served): a message as the chat shows it, around the
 * V2TIMMessage of the in-process IM. */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfo {
    private final V2TIMMessage timMessage;

    public MessageInfo(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    /** The element type of the message (V2TIMMessage.V2TIM_ELEM_TYPE_TEXT or _CUSTOM). */
    public int getMsgType() {
        return timMessage.getElemType();
    }

    /** User id of the sender; null until sent. */
    public String getFromUser() {
        return timMessage.getSender();
    }

    public boolean isGroup() {
        return timMessage.getGroupID() != null;
    }

    public boolean isPeerRead() {
        return timMessage.isPeerRead();
    }

    public void setPeerRead(boolean peerRead) {
        timMessage.setPeerRead(peerRead);
    }
}
