/*
 * Shows a bottom-anchored, full-width input dialog with the keyboard up. The listener is set by
 * setmOnTextSendListener and hears two things: onTextSend with the trimmed text when "发送" is
 * tapped on a non-blank entry, and dismiss whenever the dialog closes for any reason. After a send
 * the field is cleared before the dialog closes, so a reused instance opens empty. Either callback
 * is skipped when no listener is set.
 */
package com.example.yjf.tata.faxian.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.example.yjf.tata.R;

/**
 * The comment input at the bottom of the video screens: a text field and "发送". A non-empty text goes to the
 * listener and closes the dialog; the listener also hears when the dialog closes.
 */
public class InputTextMsgDialog extends AppCompatDialog {
    private EditText et_input;
    /**
     * May stay null; both callbacks check it before use.
     */
    private OnTextSendListener mOnTextSendListener;

    public interface OnTextSendListener {
        void onTextSend(String msg);

        void dismiss();
    }

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        // Registered in the constructor so every close fires it, whether from back, a touch
        // outside or a send; after a send the listener therefore gets onTextSend, then dismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnTextSendListener != null) {
                    mOnTextSendListener.dismiss();
                }
            }
        });
    }

    /**
     * Can be called before or after show, since both callbacks read the field at the moment they
     * fire.
     */
    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment_input);
        Window window = getWindow();
        // Must come after setContentView; it stretches the window to the screen width and sizes
        // its height to the layout.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Opens the keyboard with the dialog so typing can start at once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        et_input = findViewById(R.id.et_comment);
        TextView tv_send = findViewById(R.id.tv_send);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so "  " counts as empty and is dropped, and " hi " is sent as
                // "hi".
                String msg = et_input.getText().toString().trim();
                if (msg.isEmpty()) {
                    return;
                }
                if (mOnTextSendListener != null) {
                    mOnTextSendListener.onTextSend(msg);
                }
                // Cleared before closing so the text does not show again when this instance is
                // opened again.
                et_input.setText("");
                dismiss();
            }
        });
    }
}
