/*
 * Wraps DialogUtils.Builder so that every argument passes straight through and only the title and
 * the message text of the AlertDialog change.
 */
package com.example.yjf.tata.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * The first-use agreement dialog: the user agrees to the user agreement and privacy policy or leaves.
 */
public class XieYiDialogUtils {

    public static class Builder extends DialogUtils.Builder {

        public Builder(Context context, boolean cancelable, boolean canceledOnTouchOutside, String message,
                       String positiveText, DialogInterface.OnClickListener positiveListener,
                       String negativeText, DialogInterface.OnClickListener negativeListener) {
            super(context, cancelable, canceledOnTouchOutside, message, positiveText, positiveListener, negativeText, negativeListener);
        }

        /**
         * Starts from the parent's AlertDialog.Builder and adds a fixed title. A null or empty
         * message falls back to the built-in agreement text; otherwise the caller's message is
         * shown.
         */
        @Override
        protected AlertDialog.Builder builder() {
            return super.builder()
                    .setTitle("用户协议与隐私政策")
                    .setMessage(TextUtils.isEmpty(message)
                            ? "欢迎使用沓沓！请您仔细阅读《用户协议》和《隐私政策》，同意后开始使用我们的服务。" : message);
        }
    }
}
