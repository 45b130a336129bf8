/* Stand-in for ShadowLayout (com.lihang, not served): a FrameLayout as the layouts place it, without the drawn shadow. */
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
