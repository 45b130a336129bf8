/*
 * A focusable, wrap-content PopupWindow created through Builder, which collects the context,
 * content view, dim alpha and whether outside touches dismiss it. showAtAnchorView measures the
 * content, works out x and y offsets for the requested side of the anchor, and dims the host
 * window to that alpha before showing the popup as a drop-down. The dismiss listener set in the
 * constructor restores alpha 1 however the popup closes. Dimming happens only when the context is
 * an Activity.
 */
package com.example.yjf.tata.zijia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup of a given view, placed beside an anchor view; while it shows, the screen behind takes the alpha
 * given to the builder.
 */
public class SimplePopupWindow extends PopupWindow {
    /** Vertical positions for showAtAnchorView: centred on the anchor, above it, below it. */
    public static final int CENTER = 0;
    public static final int ABOVE = 1;
    public static final int BELOW = 2;
    /** Horizontal positions: centred on the anchor (CENTER), left of it, right of it. */
    public static final int LEFT = 1;
    /**
     * LEFT and RIGHT equal ABOVE and BELOW, so only the argument a value is passed as decides its
     * meaning.
     */
    public static final int RIGHT = 2;
    /**
     * Used only to reach the Activity window for dimming.
     */
    private Context mContext;
    private float mAlpha;

    private SimplePopupWindow(Builder builder) {
        // Wrap-content size and focusable, so the popup takes key input such as back while it
        // shows.
        super(builder.contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = builder.context;
        mAlpha = builder.alpha;
        setOutsideTouchable(builder.outsideTouchDismiss);
        // A transparent background is set because PopupWindow needs a background drawable for
        // outside-touch and back-key dismissal on some platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dim on every dismissal, whatever its cause.
                setWindowAlpha(1f);
            }
        });
    }

    public void showAtAnchorView(View anchor, int verticalPos, int horizontalPos) {
        View contentView = getContentView();
        // The popup is not laid out yet, so an unspecified measure gives the content's natural
        // size for the offsets.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int y;
        // showAsDropDown measures offsets from the anchor's bottom-left corner. With an anchor 100
        // high and a popup 40 high, ABOVE gives y = -140 and centre gives y = -70, which puts the
        // popup's middle on the anchor's middle.
        switch (verticalPos) {
            case ABOVE:
                y = -anchor.getHeight() - height;
                break;
            case BELOW:
                y = 0;
                break;
            default:
                // Used for CENTER and for any unrecognised value.
                y = -(anchor.getHeight() + height) / 2;
                break;
        }
        int x;
        // LEFT ends the popup at the anchor's left edge, and RIGHT starts it at the right edge.
        // Centred, an anchor 200 wide and a popup 80 wide give x = 60.
        switch (horizontalPos) {
            case LEFT:
                x = -width;
                break;
            case RIGHT:
                x = anchor.getWidth();
                break;
            default:
                x = (anchor.getWidth() - width) / 2;
                break;
        }
        // Dims the window before showing, and the dismiss listener reverses it.
        setWindowAlpha(mAlpha);
        showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }

    private void setWindowAlpha(float alpha) {
        if (mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }

    public static class Builder {
        private Context context;
        private View contentView;
        /**
         * 1 means no dimming unless setAlpha is called.
         */
        private float alpha = 1f;
        private boolean outsideTouchDismiss;

        /**
         * The entry point. Set the context and content view here, chain the optional setters, then
         * call createPopupWindow.
         */
        public static Builder build(Context context, View contentView) {
            Builder builder = new Builder();
            builder.context = context;
            builder.contentView = contentView;
            return builder;
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder setOutsideTouchDismiss(boolean outsideTouchDismiss) {
            this.outsideTouchDismiss = outsideTouchDismiss;
            return this;
        }

        public SimplePopupWindow createPopupWindow() {
            return new SimplePopupWindow(this);
        }
    }
}
