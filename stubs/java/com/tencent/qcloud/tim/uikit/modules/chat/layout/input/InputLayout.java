/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served): the chat's input: a text field, a "+" button
 * that opens the "more" panel (one button per InputMoreActionUnit added) and a 发送 button that hands a text
 * message to the MessageHandler (the ChatLayout sends it). Audio and video calls need Tencent's call service,
 * which is not hosted here: enableAudioCall / enableVideoCall add no button. */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Unlike TUIKit's input bar, which also has a voice button, an emoji button and a "more" panel
 * with its own photo, camera, video and file actions, this stub has only a text field, a "+"
 * button and a send button, and its "more" panel holds only the actions added through addAction.
 */
public class InputLayout extends LinearLayout {

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    private final EditText mTextInput;
    private final LinearLayout mMorePanel;
    private MessageHandler mMessageHandler;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F6F6F6"));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        mTextInput = new EditText(context);
        row.addView(mTextInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button moreButton = new Button(context);
        moreButton.setText("+");
        row.addView(moreButton);
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        row.addView(sendButton);
        addView(row);

        mMorePanel = new LinearLayout(context);
        mMorePanel.setVisibility(View.GONE);
        addView(mMorePanel);

        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMorePanel.setVisibility(mMorePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mTextInput.getText().toString().trim();
                if (TextUtils.isEmpty(text) || mMessageHandler == null) {
                    return;
                }
                mMessageHandler.sendMessage(new MessageInfo(V2TIMManager.getMessageManager().createTextMessage(text)));
                mTextInput.setText("");
            }
        });
    }

    public EditText getInputText() {
        return mTextInput;
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public void enableAudioCall() {
    }

    public void enableVideoCall() {
    }

    public void addAction(final InputMoreActionUnit action) {
        TextView button = new TextView(getContext());
        button.setText(action.getTitleId());
        button.setTextColor(Color.BLACK);
        button.setGravity(Gravity.CENTER);
        button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action.getOnClickListener() != null) {
                    action.getOnClickListener().onClick(v);
                }
            }
        });
        mMorePanel.addView(button);
    }

    /** Empties the "more" panel; ChatLayout.initDefault calls it so that actions added again are not doubled. */
    public void clearActions() {
        mMorePanel.removeAllViews();
    }
}
