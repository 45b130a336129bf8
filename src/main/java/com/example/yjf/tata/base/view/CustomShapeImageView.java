/*
 * Keeps RoundImageView's drawing unchanged, so its corners get the default radius of 8 dp at any
 * size.
 */
package com.example.yjf.tata.base.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A cover image with rounded corners.
 */
public class CustomShapeImageView extends RoundImageView {

    public CustomShapeImageView(Context context) {
        super(context);
    }

    public CustomShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
