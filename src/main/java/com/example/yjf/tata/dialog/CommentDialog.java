/*
 * Shows a full-width input sheet at the bottom of the screen with the keyboard raised. The hint
 * and the callback come in through the constructor and are read when the dialog is built. Tapping
 * tv_send passes the trimmed text to the listener, then closes the sheet.
 */
package com.example.yjf.tata.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

import com.example.yjf.tata.R;

/**
 * A comment box at the bottom of the screen: a text field with the given hint and "发送", which hands the text
 * to the listener, if any, and closes.
 */
public class CommentDialog extends DialogFragment {
    private String hintText;
    private SendListener sendListener;

    public interface SendListener {
        void sendComment(String inputText);
    }

    /**
     * Used when the framework rebuilds the fragment. A dialog built this way has no hint and no
     * listener, so send only closes it.
     */
    public CommentDialog() {
    }

    public CommentDialog(String hintText, SendListener sendListener) {
        this.hintText = hintText;
        this.sendListener = sendListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AppCompatDialog(getActivity(), R.style.dialog_center);
        dialog.setContentView(R.layout.dialog_comment_input);
        Window window = dialog.getWindow();
        // Full width, with the height wrapping the layout. The next line pins the sheet to the
        // bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // ALWAYS_VISIBLE raises the keyboard as soon as the dialog's window takes focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final EditText et_comment = dialog.findViewById(R.id.et_comment);
        et_comment.setHint(hintText);
        dialog.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendListener != null) {
                    // The text is trimmed: "  hi " arrives as "hi", and spaces-only input arrives
                    // as an empty string the listener must handle.
                    sendListener.sendComment(et_comment.getText().toString().trim());
                }
                // The dialog closes whether or not a listener was set.
                dismiss();
            }
        });
        return dialog;
    }
}
