/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served): the chat panel. From top to bottom a
 * TitleBarLayout (the chat's name), the MessageLayout of the conversation and the InputLayout. setChatInfo opens
 * a chat: it shows the messages of that conversation from the in-process IM (V2TIMManager), marks it read and
 * redraws whenever the store changes, until exitChat. Text typed and sent in the input goes to that chat. */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatLayout extends LinearLayout {
    private final TitleBarLayout mTitleBar;
    private final MessageLayout mMessageLayout;
    private final InputLayout mInputLayout;
    private final ChatManagerKit mChatManager = new ChatManagerKit();
    private final Runnable mReload = new Runnable() {
        @Override
        public void run() {
            loadMessages();
        }
    };

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMessageLayout = new MessageLayout(context);
        addView(mMessageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mInputLayout = new InputLayout(context);
        addView(mInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Wires the input's send button to this chat and empties the "more" panel. */
    public void initDefault() {
        mInputLayout.clearActions();
        mInputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo msg) {
                ChatLayout.this.sendMessage(msg, false);
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mChatManager.setCurrentChatInfo(chatInfo);
        mTitleBar.getMiddleTitle().setText(chatInfo.getChatName());
        V2TIMManager.getInstance().addChangeListener(mReload);
        loadMessages();
    }

    private void loadMessages() {
        ChatInfo chatInfo = mChatManager.getCurrentChatInfo();
        if (chatInfo == null) {
            return;
        }
        String conversationID = ChatManagerKit.getConversationID(chatInfo);
        List<MessageInfo> data = new ArrayList<>();
        for (V2TIMMessage message : V2TIMManager.getInstance().getMessages(conversationID)) {
            data.add(new MessageInfo(message));
        }
        mMessageLayout.setMessages(data);
        V2TIMManager.getInstance().markConversationRead(conversationID);
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    public ChatManagerKit getChatManager() {
        return mChatManager;
    }

    /** Sends to the open chat; a failure is shown as a toast. */
    public void sendMessage(MessageInfo msg, boolean retry) {
        mChatManager.sendMessage(msg, retry, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage("发送失败: " + errMsg);
            }
        });
    }

    /** Leaves the chat: no more redraws from the store. */
    public void exitChat() {
        V2TIMManager.getInstance().removeChangeListener(mReload);
        AudioPlayer.getInstance().stopPlay();
    }
}
