/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served): title bar of the chat. A row of a back
 * text on the left, the title in the middle and, on the right, a group holding a text and an icon (hidden
 * until an icon is set and shown). */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarLayout extends LinearLayout {
    private final TextView mLeftTitle;
    private final TextView mMiddleTitle;
    private final LinearLayout mRightGroup;
    private final TextView mRightTitle;
    private final ImageView mRightIcon;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);

        mLeftTitle = new TextView(context);
        mLeftTitle.setText("返回");
        mLeftTitle.setTextColor(Color.BLACK);
        addView(mLeftTitle);

        mMiddleTitle = new TextView(context);
        mMiddleTitle.setGravity(Gravity.CENTER);
        mMiddleTitle.setTextColor(Color.BLACK);
        mMiddleTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(mMiddleTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mRightGroup = new LinearLayout(context);
        mRightGroup.setGravity(Gravity.CENTER_VERTICAL);
        mRightTitle = new TextView(context);
        mRightTitle.setTextColor(Color.BLACK);
        mRightGroup.addView(mRightTitle);
        mRightIcon = new ImageView(context);
        mRightIcon.setVisibility(View.GONE);
        mRightGroup.addView(mRightIcon, new LayoutParams(dp(24), dp(24)));
        addView(mRightGroup);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Only the back text takes the click in this stub. TUIKit's TitleBarLayout builds the bar from
     * a layout file whose left group also holds a back-arrow icon, and it sets this listener on
     * that whole group.
     */
    public void setOnLeftClickListener(OnClickListener listener) {
        mLeftTitle.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        mRightGroup.setOnClickListener(listener);
    }

    public void setRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
    }

    public TextView getMiddleTitle() {
        return mMiddleTitle;
    }

    public TextView getRightTitle() {
        return mRightTitle;
    }

    public ImageView getRightIcon() {
        return mRightIcon;
    }

    public LinearLayout getRightGroup() {
        return mRightGroup;
    }
}
