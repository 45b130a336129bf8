/*
 * An ImageView that clips its drawing to a rectangle whose two upper corners are rounded and whose
 * lower corners are square. The clip path is rebuilt from the current size on every draw, so it
 * follows any resize.
 */
package com.example.yjf.tata.shouye.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with rounded upper corners, for the picture on top of a card.
 */
public class RoundUpImageView extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundUpImageView(Context context) {
        this(context, null);
    }

    public RoundUpImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 8 dp in pixels, fixed when the view is built.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Only what ImageView draws in onDraw is clipped. A background, which is drawn before onDraw,
     * keeps its square corners.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        // The eight values are x/y radius pairs clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left. Only the first two pairs are non-zero.
        path.addRoundRect(rect, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
        // save and restore keep the clip from reaching anything drawn after this view.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
