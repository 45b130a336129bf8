/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): one message of the in-process IM (see V2TIMManager).
 * Made by V2TIMMessageManager.createTextMessage / createCustomMessage; sender, receiver and time are filled in
 * when it is sent or received. */
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    final int elemType;
    final V2TIMTextElem textElem;
    final V2TIMCustomElem customElem;
    String msgID;
    String sender;
    String nickName;
    String userID;
    String groupID;
    long timestamp;
    long seq;
    boolean peerRead;

    V2TIMMessage(V2TIMTextElem textElem, V2TIMCustomElem customElem) {
        this.elemType = textElem != null ? V2TIM_ELEM_TYPE_TEXT : V2TIM_ELEM_TYPE_CUSTOM;
        this.textElem = textElem;
        this.customElem = customElem;
    }

    public int getElemType() {
        return elemType;
    }

    /** Null for a custom message. */
    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    /** Null for a text message. */
    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    /** User id of the sender; null until sent. */
    public String getSender() {
        return sender;
    }

    /** Nickname of the sender (as set with setSelfInfo, or given with an incoming message). */
    public String getNickName() {
        return nickName;
    }

    /** For a one-to-one message, the user it went to; null for a group message. */
    public String getUserID() {
        return userID;
    }

    /** The group it went to; null for a one-to-one message. */
    public String getGroupID() {
        return groupID;
    }

    /** Seconds since the epoch, set when sent or received. */
    public long getTimestamp() {
        return timestamp;
    }

    /** Whether the logged-in user sent it. */
    public boolean isSelf() {
        return sender != null && sender.equals(V2TIMManager.getInstance().getLoginUser());
    }

    public boolean isPeerRead() {
        return peerRead;
    }

    /** Kept on the message for TUIKit's MessageInfo.setPeerRead. */
    public void setPeerRead(boolean peerRead) {
        this.peerRead = peerRead;
    }
}
