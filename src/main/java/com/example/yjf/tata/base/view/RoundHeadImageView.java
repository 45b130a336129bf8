/*
 * Draws exactly like CircleImageView: clipped to a circle or pill whose radius is half the shorter
 * side.
 */
package com.example.yjf.tata.base.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round head image.
 */
public class RoundHeadImageView extends CircleImageView {

    public RoundHeadImageView(Context context) {
        super(context);
    }

    public RoundHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
