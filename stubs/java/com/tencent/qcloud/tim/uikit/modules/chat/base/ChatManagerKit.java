/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served): the current chat of a chat panel and the
 * sending of messages into it (in-process IM of V2TIMManager). It also remembers the name each chat was opened
 * with, which the conversation list shows as the title. */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.HashMap;
import java.util.Map;

public class ChatManagerKit {
    private static final Map<String, String> sChatNames = new HashMap<>();
    private ChatInfo mCurrentChatInfo;

    private static String getConversationID(boolean group, String id) {
        return (group ? "group_" : "c2c_") + id;
    }

    public static String getConversationID(ChatInfo info) {
        return getConversationID(info.getType() == V2TIMConversation.V2TIM_GROUP, info.getId());
    }

    /** The name a chat with this conversation id was last opened with, or null. */
    public static synchronized String getChatName(String conversationID) {
        return sChatNames.get(conversationID);
    }

    public void setCurrentChatInfo(ChatInfo info) {
        mCurrentChatInfo = info;
        if (info.getChatName() != null) {
            synchronized (ChatManagerKit.class) {
                sChatNames.put(getConversationID(info), info.getChatName());
            }
        }
    }

    public ChatInfo getCurrentChatInfo() {
        return mCurrentChatInfo;
    }

    /** Sends to the current chat. retry has no use here: a send either goes through or fails at once. */
    public void sendMessage(final MessageInfo message, boolean retry, final IUIKitCallBack callBack) {
        boolean group = mCurrentChatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
        V2TIMManager.getMessageManager().sendMessage(message.getTimMessage(),
                group ? null : mCurrentChatInfo.getId(), group ? mCurrentChatInfo.getId() : null,
                0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        callBack.onSuccess(message);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callBack.onError("ChatManagerKit", code, desc);
                    }
                });
    }
}
