/*
 * Builds its whole content in code: a vertical, centred column holding a spinner, with white text
 * below it when the message is non-empty, on a translucent black panel. setOnCancelListener adapts
 * the platform cancel callback to this dialog's own listener type. stop is the method callers use
 * to close it.
 */
package com.example.yjf.tata.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading dialog: a spinner with an optional message.
 */
public class BaseProgressDialog extends Dialog {

    public interface OnCancelListener {
        void onCancel(BaseProgressDialog dialog);
    }

    public BaseProgressDialog(Context context, String message) {
        super(context);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16 dp truncated to whole pixels: a density of 2.75 gives 44.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            layout.addView(text);
        }
        // Black at alpha 0xAA (170 of 255), about two-thirds opaque.
        layout.setBackgroundColor(0xAA000000);
        setContentView(layout);
        // Clearing the window background leaves only the dark panel visible, not the theme's
        // frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnCancelListener(final OnCancelListener listener) {
        super.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The listener receives this dialog rather than the DialogInterface, so it can
                // call stop on it directly.
                listener.onCancel(BaseProgressDialog.this);
            }
        });
    }

    /** Closes the dialog. */
    public void stop() {
        dismiss();
    }
}
