package com.example.yjf.tata.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round head image under its other package name.
 */
public class RoundHeadImageView extends com.example.yjf.tata.base.view.RoundHeadImageView {

    public RoundHeadImageView(Context context) {
        super(context);
    }

    public RoundHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
