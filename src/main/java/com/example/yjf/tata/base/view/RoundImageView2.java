/*
 * Adds nothing to RoundImageView; each constructor passes its arguments straight to the parent.
 */
package com.example.yjf.tata.base.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A cover image with rounded corners.
 */
public class RoundImageView2 extends RoundImageView {

    public RoundImageView2(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor, so declaring the view in XML needs it.
     */
    public RoundImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
