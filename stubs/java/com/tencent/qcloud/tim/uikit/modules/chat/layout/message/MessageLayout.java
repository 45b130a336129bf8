/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served): the chat's message list. One row per message,
 * oldest first: the sender's avatar (first letter of the nickname in a rounded square) and a bubble, own
 * messages on the right. A text message shows its text; a custom one is drawn by the app's
 * IOnCustomMessageDrawListener (its description when nothing is drawn); a group tip is a centred grey line.
 * Positions given to OnItemClickListener count a header row, as TUIKit's list does: message i is at i + 1.
 * A long press menu (showItemPopMenu) copies a text message or deletes a message. */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The list here is a ScrollView whose LinearLayout gets a new view for every message each time
 * refresh runs, unlike TUIKit, whose message list is a RecyclerView filled through an adapter that
 * reuses row views.
 */
public class MessageLayout extends ScrollView {

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onMessageShortClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private final LinearLayout mList;
    private List<MessageInfo> mData = new ArrayList<>();
    private Drawable mRightBubble;
    private Drawable mLeftBubble;
    private int mRightFontColor = Color.BLACK;
    private int mLeftFontColor = Color.BLACK;
    private int mAvatarRadius;
    private OnItemClickListener mOnItemClickListener;
    private IOnCustomMessageDrawListener mOnCustomMessageDrawListener;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRightBubble(Drawable bubble) {
        mRightBubble = bubble;
        refresh();
    }

    public void setLeftBubble(Drawable bubble) {
        mLeftBubble = bubble;
        refresh();
    }

    public void setRightChatContentFontColor(int color) {
        mRightFontColor = color;
        refresh();
    }

    public void setLeftChatContentFontColor(int color) {
        mLeftFontColor = color;
        refresh();
    }

    public void setAvatarRadius(int radius) {
        mAvatarRadius = radius;
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        mOnCustomMessageDrawListener = listener;
        refresh();
    }

    /** Shows these messages (ChatLayout calls it whenever its conversation changes). */
    public void setMessages(List<MessageInfo> data) {
        mData = data;
        refresh();
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_DOWN);
            }
        });
    }

    /** The menu of a message: 复制 (text messages) and 删除 (removes it from the conversation). */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        final List<PopMenuAction> actions = new ArrayList<>();
        if (messageInfo.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            PopMenuAction copy = new PopMenuAction();
            copy.setActionName("复制");
            copy.setActionClickListener(new PopActionClickListener() {
                @Override
                public void onActionClick(int position, Object data) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("message",
                            ((MessageInfo) data).getTimMessage().getTextElem().getText()));
                }
            });
            actions.add(copy);
        }
        PopMenuAction delete = new PopMenuAction();
        delete.setActionName("删除");
        delete.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                V2TIMManager.getInstance().deleteMessage(((MessageInfo) data).getTimMessage());
            }
        });
        actions.add(delete);

        ListView list = new ListView(getContext());
        PopDialogAdapter adapter = new PopDialogAdapter();
        list.setAdapter(adapter);
        adapter.setDataSource(actions);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        final PopupWindow window = PopWindowUtil.popupWindow(list, this, location[0], location[1]);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                actions.get(position).getActionClickListener().onActionClick(index, messageInfo);
                window.dismiss();
            }
        });
    }

    private void refresh() {
        mList.removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            mList.addView(buildItem(i + 1, mData.get(i)));
        }
    }

    private View buildItem(final int position, final MessageInfo info) {
        V2TIMMessage message = info.getTimMessage();
        int pad = dp(8);
        String tip = MessageInfoUtil.getTipText(message);
        if (tip != null) {
            TextView tipView = new TextView(getContext());
            tipView.setText(tip);
            tipView.setTextColor(Color.GRAY);
            tipView.setGravity(Gravity.CENTER);
            tipView.setPadding(pad, pad, pad, pad);
            return tipView;
        }
        boolean self = message.isSelf();

        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(self ? Gravity.END : Gravity.START);
        row.setPadding(pad, pad, pad, pad);

        String name = message.getNickName() == null || message.getNickName().isEmpty()
                ? message.getSender() : message.getNickName();
        TextView avatar = new TextView(getContext());
        avatar.setText(name == null || name.isEmpty() ? "" : name.substring(0, 1));
        avatar.setTextColor(Color.WHITE);
        avatar.setGravity(Gravity.CENTER);
        GradientDrawable avatarBackground = new GradientDrawable();
        avatarBackground.setColor(Color.parseColor("#9E9E9E"));
        avatarBackground.setCornerRadius(mAvatarRadius);
        avatar.setBackground(avatarBackground);
        avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onUserIconClick(v, position, info);
                }
            }
        });

        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(self ? Gravity.END : Gravity.START);
        column.setPadding(pad, 0, pad, 0);
        if (info.isGroup() && !self) {
            TextView nameView = new TextView(getContext());
            nameView.setText(name);
            nameView.setTextColor(Color.GRAY);
            column.addView(nameView);
        }

        View content;
        int fontColor = self ? mRightFontColor : mLeftFontColor;
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            CustomContentView custom = new CustomContentView(getContext());
            if (mOnCustomMessageDrawListener != null) {
                mOnCustomMessageDrawListener.onDraw(custom, info);
            }
            if (custom.getChildCount() == 0) {
                custom.addMessageContentView(textView(MessageInfoUtil.getDisplayString(message), fontColor));
            }
            content = custom;
        } else {
            content = textView(message.getTextElem().getText(), fontColor);
        }
        Drawable bubble = self ? mRightBubble : mLeftBubble;
        if (bubble != null) {
            content.setBackground(bubble.getConstantState() == null ? bubble : bubble.getConstantState().newDrawable());
        }
        content.setPadding(pad, pad, pad, pad);
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onMessageShortClick(v, position, info);
                }
            }
        });
        content.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onMessageLongClick(v, position, info);
                }
                return true;
            }
        });
        column.addView(content);

        int size = dp(40);
        if (self) {
            row.addView(column, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
        } else {
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
            row.addView(column, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    private TextView textView(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private static class CustomContentView extends FrameLayout implements ICustomMessageViewGroup {
        CustomContentView(Context context) {
            super(context);
        }

        @Override
        public void addMessageContentView(View view) {
            addView(view);
        }
    }
}
