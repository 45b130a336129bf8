/*
 * Makes RoundImageView's corners a full round shape by using half the shorter side as the radius.
 * An 80×80 view gets 40, a circle; a 100×60 view gets 30, a pill.
 */
package com.example.yjf.tata.base.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageView drawn as a circle (head images).
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float radius(float width, float height) {
        return Math.min(width, height) / 2;
    }
}
