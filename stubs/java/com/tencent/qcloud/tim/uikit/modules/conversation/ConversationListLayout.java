/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served): the list of conversations. One row each:
 * an avatar (first letter of the title), the title above the last message, and on the right its time (HH:mm)
 * over the unread count; pinned rows have a grey background. Tap and long press go to the listeners with the
 * row's position. */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds every row anew in a vertical LinearLayout inside a ScrollView on each setter call, unlike
 * TUIKit, whose conversation list is a RecyclerView that reuses row views.
 */
public class ConversationListLayout extends ScrollView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo messageInfo);
    }

    private final LinearLayout mList;
    private List<ConversationInfo> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private int mTopTextSize = 16;
    private int mBottomTextSize = 13;
    private int mDateTextSize = 12;
    private int mAvatarRadius;
    private boolean mUnreadDotDisabled;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setItemTopTextSize(int size) {
        mTopTextSize = size;
        refresh();
    }

    public void setItemBottomTextSize(int size) {
        mBottomTextSize = size;
        refresh();
    }

    public void setItemDateTextSize(int size) {
        mDateTextSize = size;
        refresh();
    }

    public void setItemAvatarRadius(int radius) {
        mAvatarRadius = radius;
        refresh();
    }

    /** true hides the unread counts. */
    public void disableItemUnreadDot(boolean disable) {
        mUnreadDotDisabled = disable;
        refresh();
    }

    /** Shows these conversations (ConversationLayout calls it whenever the store changes). */
    public void setData(List<ConversationInfo> data) {
        mData = data;
        refresh();
    }

    private void refresh() {
        mList.removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            mList.addView(buildItem(i, mData.get(i)));
        }
    }

    private View buildItem(final int position, final ConversationInfo info) {
        int pad = dp(12);
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        row.setBackgroundColor(info.isTop() ? Color.parseColor("#EEEEEE") : Color.WHITE);

        String title = info.getTitle();
        // The avatar is only the title's first letter on a grey shape, while TUIKit shows the
        // user's or group's picture.
        TextView avatar = text(title == null || title.isEmpty() ? "" : title.substring(0, 1), mTopTextSize, Color.WHITE);
        avatar.setGravity(Gravity.CENTER);
        GradientDrawable avatarBackground = new GradientDrawable();
        avatarBackground.setColor(Color.parseColor("#9E9E9E"));
        avatarBackground.setCornerRadius(mAvatarRadius);
        avatar.setBackground(avatarBackground);
        row.addView(avatar, new LinearLayout.LayoutParams(dp(44), dp(44)));

        V2TIMMessage last = info.getConversation().getLastMessage();
        LinearLayout middle = new LinearLayout(getContext());
        middle.setOrientation(LinearLayout.VERTICAL);
        middle.setPadding(pad, 0, pad, 0);
        middle.addView(text(title, mTopTextSize, Color.BLACK));
        middle.addView(text(last == null ? "" : MessageInfoUtil.getDisplayString(last), mBottomTextSize, Color.GRAY));
        row.addView(middle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        LinearLayout right = new LinearLayout(getContext());
        right.setOrientation(LinearLayout.VERTICAL);
        right.setGravity(Gravity.END);
        // Only the hour and minute are shown, even for older messages, while TUIKit shows a day or
        // date for those.
        right.addView(text(last == null ? "" : new SimpleDateFormat("HH:mm", Locale.getDefault())
                .format(new Date(last.getTimestamp() * 1000)), mDateTextSize, Color.GRAY));
        int unread = info.getConversation().getUnreadCount();
        if (unread > 0 && !mUnreadDotDisabled) {
            right.addView(text(String.valueOf(unread), mDateTextSize, Color.RED));
        }
        row.addView(right);

        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, info);
                }
            }
        });
        row.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.OnItemLongClick(v, position, info);
                }
                return true;
            }
        });
        return row;
    }

    private TextView text(String text, int sizeSp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setSingleLine(true);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
