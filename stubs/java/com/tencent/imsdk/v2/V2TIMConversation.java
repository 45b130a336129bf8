/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): a conversation of the in-process IM (one per user or
 * group the logged-in user exchanged messages with), and the conversation type constants. */
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    final String conversationID;
    final int type;
    final String peerID;
    String showName;
    V2TIMMessage lastMessage;
    int unreadCount;
    boolean pinned;

    V2TIMConversation(String conversationID, int type, String peerID) {
        this.conversationID = conversationID;
        this.type = type;
        this.peerID = peerID;
        this.showName = peerID;
    }

    /** "c2c_" + user id, or "group_" + group id. */
    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    /** The other user of a one-to-one conversation; null for a group. */
    public String getUserID() {
        return type == V2TIM_C2C ? peerID : null;
    }

    public String getGroupID() {
        return type == V2TIM_GROUP ? peerID : null;
    }

    /** The other user's nickname from the last message they sent, else the user id; a group's name, else its id. */
    public String getShowName() {
        return showName;
    }

    /** Null once all its messages are deleted. */
    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    /** Messages received since the conversation was last marked read. */
    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isPinned() {
        return pinned;
    }
}
