/*
 * Before the ImageView draws its picture, onDraw clips the canvas to a rounded rectangle the size
 * of the view. The corner radius comes from radius(), which subclasses override.
 */
package com.example.yjf.tata.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView drawn with rounded corners.
 */
public class RoundImageView extends AppCompatImageView {
    /**
     * The path and rect are reused on every draw, so onDraw allocates nothing.
     */
    private final Path clip = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Corner radius in pixels for a view of the given size. */
    protected float radius(float width, float height) {
        // 8 dp in pixels: on a screen of density 3 this is 24 px.
        return 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        float r = radius(getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(rect, r, r, Path.Direction.CW);
        // save and restore confine the clip to the image drawn by super.onDraw.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
