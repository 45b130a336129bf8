/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served): a row of the conversation list, around a
 * V2TIMConversation of the in-process IM. Its title is the name the chat was last opened with (ChatInfo), else
 * the other user's nickname, else the user or group id. */
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;

public class ConversationInfo {
    private final V2TIMConversation conversation;

    public ConversationInfo(V2TIMConversation conversation) {
        this.conversation = conversation;
    }

    public V2TIMConversation getConversation() {
        return conversation;
    }

    public boolean isGroup() {
        return conversation.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    /** The other user's id, or the group id. */
    public String getId() {
        return isGroup() ? conversation.getGroupID() : conversation.getUserID();
    }

    public String getTitle() {
        String name = ChatManagerKit.getChatName(conversation.getConversationID());
        return name != null ? name : conversation.getShowName();
    }

    public boolean isTop() {
        return conversation.isPinned();
    }
}
