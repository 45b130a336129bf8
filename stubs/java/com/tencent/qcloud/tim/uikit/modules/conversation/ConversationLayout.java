/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served): the conversation list panel. initDefault
 * shows the conversations of the in-process IM (V2TIMManager) and keeps them current while the view is
 * attached; setConversationTop pins or unpins one, deleteConversation removes it with its messages. */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike TUIKit's conversation panel, which puts a title bar above the list, this stub holds only
 * the conversation list.
 */
public class ConversationLayout extends LinearLayout {
    private final ConversationListLayout mConversationList;
    private boolean mInitialized;
    private final Runnable mReload = new Runnable() {
        @Override
        public void run() {
            loadConversations();
        }
    };

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mConversationList = new ConversationListLayout(context);
        addView(mConversationList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initDefault() {
        mInitialized = true;
        V2TIMManager.getInstance().addChangeListener(mReload);
        loadConversations();
    }

    private void loadConversations() {
        List<ConversationInfo> data = new ArrayList<>();
        for (V2TIMConversation conversation : V2TIMManager.getInstance().getConversationList()) {
            data.add(new ConversationInfo(conversation));
        }
        mConversationList.setData(data);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mInitialized) {
            V2TIMManager.getInstance().addChangeListener(mReload);
            loadConversations();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        V2TIMManager.getInstance().removeChangeListener(mReload);
    }

    public ConversationListLayout getConversationList() {
        return mConversationList;
    }

    /** Pins the conversation, or unpins it when it is pinned. */
    public void setConversationTop(int index, ConversationInfo conversation) {
        V2TIMManager.getInstance().pinConversation(conversation.getConversation().getConversationID(),
                !conversation.isTop());
    }

    public void deleteConversation(int index, ConversationInfo conversation) {
        V2TIMManager.getInstance().deleteConversation(conversation.getConversation().getConversationID());
    }
}
