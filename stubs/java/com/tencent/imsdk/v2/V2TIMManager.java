/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2; the real one needs its native library and Tencent's
 * servers): an in-process IM. One store per process of conversations and their messages. Sending a message to
 * a user or a group appends it to that conversation and makes it the conversation's last message; a message
 * another user sends to the logged-in user (the host injects it, see "Host's part" below) is stored the same
 * way and handed to the listeners added with addSimpleMsgListener.
 *
 * Host's part (tests and the start example; the real SDK gets these from Tencent's servers):
 *  - receiveTextMessage / receiveCustomMessage: a message from another user arrives, to the logged-in user
 *    (groupID null) or in a group;
 *  - addGroup: a group with its name and members (a group conversation shows the group's name);
 *  - getSentMessages: every message sent from this process, in order; getMessages / getConversationList: the
 *    store as the chat and the conversation list show it.
 * Conversation ids are "c2c_" + user id and "group_" + group id. Store changes are announced on the main thread
 * to the Runnables added with addChangeListener (the TUIKit stand-in's views use this to redraw). */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMManager {
    private static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    private static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private static final V2TIMGroupManager groupManager = new V2TIMGroupManager();

    private final Map<String, V2TIMConversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<V2TIMMessage>> messages = new HashMap<>();
    private final Map<String, V2TIMGroupInfo> groups = new LinkedHashMap<>();
    private final List<V2TIMMessage> sentMessages = new ArrayList<>();
    private final List<V2TIMSimpleMsgListener> simpleMsgListeners = new ArrayList<>();
    private final List<Runnable> changeListeners = new ArrayList<>();
    private String loginUser;
    private String selfNickName;
    private long seq;
    private Handler mainHandler;

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return groupManager;
    }

    /** Host's part: the group groupID, named groupName, has these members (Tencent's servers keep groups). */
    public synchronized void addGroup(String groupID, String groupName, String... memberIDs) {
        V2TIMGroupInfo group = new V2TIMGroupInfo();
        group.groupID = groupID;
        group.groupName = groupName;
        Collections.addAll(group.members, memberIDs);
        groups.put(groupID, group);
        V2TIMConversation conversation = conversations.get("group_" + groupID);
        if (conversation != null) {
            conversation.showName = groupName;
            notifyChanged();
        }
    }

    synchronized void joinedGroups(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        if (loginUser == null) {
            callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMGroupInfo> joined = new ArrayList<>();
        for (V2TIMGroupInfo group : groups.values()) {
            if (group.members.contains(loginUser)) {
                joined.add(group);
            }
        }
        callback.onSuccess(joined);
    }

    /** Logs in; the userSig (issued by the app's backend) is not checked here, only that both are given. */
    public synchronized void login(String userID, String userSig, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            callback.onError(ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        if (!userID.equals(loginUser)) {
            selfNickName = null;
        }
        loginUser = userID;
        callback.onSuccess();
    }

    public synchronized void logout(V2TIMCallback callback) {
        loginUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The logged-in user's id, or null. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    /** Sets the logged-in user's profile; its nickname goes with the messages they send. */
    public synchronized void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        selfNickName = info.getNickName();
        callback.onSuccess();
    }

    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        return send(messageManager.createTextMessage(text), userID, null, callback);
    }

    public synchronized void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (!simpleMsgListeners.contains(listener)) {
            simpleMsgListeners.add(listener);
        }
    }

    synchronized String send(V2TIMMessage message, String receiver, String groupID,
                             V2TIMValueCallback<V2TIMMessage> callback) {
        if (loginUser == null) {
            if (callback != null) {
                callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
            }
            return null;
        }
        if (TextUtils.isEmpty(receiver) && TextUtils.isEmpty(groupID)) {
            if (callback != null) {
                callback.onError(ERR_INVALID_PARAMETERS, "no receiver and no group");
            }
            return null;
        }
        message.sender = loginUser;
        message.nickName = selfNickName;
        if (TextUtils.isEmpty(groupID)) {
            message.userID = receiver;
            store(message, V2TIMConversation.V2TIM_C2C, receiver, false);
        } else {
            message.groupID = groupID;
            store(message, V2TIMConversation.V2TIM_GROUP, groupID, false);
        }
        sentMessages.add(message);
        notifyChanged();
        if (callback != null) {
            callback.onSuccess(message);
        }
        return message.msgID;
    }

    /**
     * Host's part: a text message from another user arrives, sent to the logged-in user (groupID null) or in
     * the group groupID. One-to-one ones go to the simple message listeners. Returns the stored message.
     */
    public V2TIMMessage receiveTextMessage(String fromUserID, String fromNickName, String groupID, String text) {
        return receive(messageManager.createTextMessage(text), fromUserID, fromNickName, groupID);
    }

    /** Host's part: as receiveTextMessage, for a custom message (data as UTF-8 bytes, e.g. the app's JSON). */
    public V2TIMMessage receiveCustomMessage(String fromUserID, String fromNickName, String groupID,
                                             String data, String description) {
        return receive(messageManager.createCustomMessage(data.getBytes(StandardCharsets.UTF_8), description),
                fromUserID, fromNickName, groupID);
    }

    private synchronized V2TIMMessage receive(final V2TIMMessage message, String fromUserID, String fromNickName,
                                              String groupID) {
        if (loginUser == null) {
            throw new IllegalStateException("no user is logged in to receive the message");
        }
        message.sender = fromUserID;
        message.nickName = fromNickName;
        V2TIMConversation conversation;
        if (TextUtils.isEmpty(groupID)) {
            message.userID = loginUser;
            conversation = store(message, V2TIMConversation.V2TIM_C2C, fromUserID, true);
            if (!TextUtils.isEmpty(fromNickName)) {
                conversation.showName = fromNickName;
            }
        } else {
            message.groupID = groupID;
            store(message, V2TIMConversation.V2TIM_GROUP, groupID, true);
        }
        notifyChanged();
        if (message.groupID == null && message.textElem != null) {
            final V2TIMUserInfo sender = new V2TIMUserInfo(fromUserID, fromNickName);
            for (final V2TIMSimpleMsgListener listener : new ArrayList<>(simpleMsgListeners)) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRecvC2CTextMessage(message.msgID, sender, message.textElem.getText());
                    }
                });
            }
        }
        return message;
    }

    private V2TIMConversation store(V2TIMMessage message, int type, String peerID, boolean incoming) {
        message.seq = ++seq;
        message.msgID = "msg_" + message.seq;
        message.timestamp = System.currentTimeMillis() / 1000;
        String id = (type == V2TIMConversation.V2TIM_GROUP ? "group_" : "c2c_") + peerID;
        V2TIMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new V2TIMConversation(id, type, peerID);
            if (groups.containsKey(peerID) && type == V2TIMConversation.V2TIM_GROUP) {
                conversation.showName = groups.get(peerID).groupName;
            }
            conversations.put(id, conversation);
            messages.put(id, new ArrayList<V2TIMMessage>());
        }
        messages.get(id).add(message);
        conversation.lastMessage = message;
        if (incoming) {
            conversation.unreadCount++;
        }
        return conversation;
    }

    /** Host's part: every message sent from this process, oldest first. */
    public synchronized List<V2TIMMessage> getSentMessages() {
        return new ArrayList<>(sentMessages);
    }

    /** Messages of one conversation, oldest first (empty if there is none). */
    public synchronized List<V2TIMMessage> getMessages(String conversationID) {
        List<V2TIMMessage> list = messages.get(conversationID);
        return list == null ? new ArrayList<V2TIMMessage>() : new ArrayList<>(list);
    }

    /** Conversations, pinned ones first, then the one with the newest message first. */
    public synchronized List<V2TIMConversation> getConversationList() {
        List<V2TIMConversation> list = new ArrayList<>(conversations.values());
        Collections.sort(list, new Comparator<V2TIMConversation>() {
            @Override
            public int compare(V2TIMConversation a, V2TIMConversation b) {
                if (a.pinned != b.pinned) {
                    return a.pinned ? -1 : 1;
                }
                return Long.compare(order(b), order(a));
            }
        });
        return list;
    }

    private static long order(V2TIMConversation conversation) {
        return conversation.lastMessage == null ? 0 : conversation.lastMessage.seq;
    }

    public synchronized void pinConversation(String conversationID, boolean pinned) {
        V2TIMConversation conversation = conversations.get(conversationID);
        if (conversation != null) {
            conversation.pinned = pinned;
            notifyChanged();
        }
    }

    public synchronized void markConversationRead(String conversationID) {
        V2TIMConversation conversation = conversations.get(conversationID);
        if (conversation != null && conversation.unreadCount > 0) {
            conversation.unreadCount = 0;
            notifyChanged();
        }
    }

    /** Removes the conversation and its messages. */
    public synchronized void deleteConversation(String conversationID) {
        if (conversations.remove(conversationID) != null) {
            messages.remove(conversationID);
            notifyChanged();
        }
    }

    /** Removes one message from its conversation; the one before it becomes the last message. */
    public synchronized void deleteMessage(V2TIMMessage message) {
        for (Map.Entry<String, List<V2TIMMessage>> entry : messages.entrySet()) {
            List<V2TIMMessage> list = entry.getValue();
            if (list.remove(message)) {
                conversations.get(entry.getKey()).lastMessage = list.isEmpty() ? null : list.get(list.size() - 1);
                notifyChanged();
                return;
            }
        }
    }

    public synchronized void addChangeListener(Runnable listener) {
        if (!changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    public synchronized void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    private void notifyChanged() {
        for (Runnable listener : new ArrayList<>(changeListeners)) {
            runOnMain(listener);
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(runnable);
        }
    }
}
