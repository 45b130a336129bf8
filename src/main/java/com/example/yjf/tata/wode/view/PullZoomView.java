package com.example.yjf.tata.wode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view that, pulled down at its top, tells its listener how far it is pulled (its height, and its height
 * with the pull) and, let go, that the zoom is over.
 */
public class PullZoomView extends ScrollView {

    public interface OnPullZoomListener {
        void onPullZoom(int originHeight, int currentHeight);

        void onZoomFinish();

        void goToSecondFloor();
    }

    private OnPullZoomListener onPullZoomListener;
    /** How many pixels the finger moves for one pixel of zoom. */
    private float sensitive = 1f;
    private float downY = -1;
    private boolean zooming;

    public PullZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSensitive(float sensitive) {
        this.sensitive = sensitive;
    }

    public void setOnPullZoomListener(OnPullZoomListener onPullZoomListener) {
        this.onPullZoomListener = onPullZoomListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) {
                    downY = ev.getY();
                }
                int pull = (int) ((ev.getY() - downY) / sensitive);
                if (getScrollY() == 0 && pull > 0 && onPullZoomListener != null) {
                    zooming = true;
                    onPullZoomListener.onPullZoom(getHeight(), getHeight() + pull);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (zooming) {
                    zooming = false;
                    onPullZoomListener.onPullZoom(getHeight(), getHeight());
                    onPullZoomListener.onZoomFinish();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
