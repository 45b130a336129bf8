package com.example.yjf.tata.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps the soft keyboard from covering the screen's input fields: the content is made as tall as the part of
 * the window the keyboard leaves visible.
 */
public class EditTextIsCoverUtils {

    public static void assistActivity(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        final View child = content.getChildAt(0);
        if (child == null) {
            return;
        }
        child.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            child.getWindowVisibleDisplayFrame(visible);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            int usable = visible.bottom;
            int full = child.getRootView().getHeight();
            int height = full - usable > full / 4 ? usable : ViewGroup.LayoutParams.MATCH_PARENT;
            if (params.height != height) {
                params.height = height;
                child.requestLayout();
            }
        });
    }
}
