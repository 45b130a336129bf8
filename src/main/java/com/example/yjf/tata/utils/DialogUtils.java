/*
 * Wraps AlertDialog.Builder to make a message dialog with positive and negative buttons, using
 * settings fixed at construction.
 */
package com.example.yjf.tata.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A confirm dialog: a message with a positive and a negative button.
 */
public class DialogUtils {

    /**
     * Everything is given to the constructor and held in final fields, so a Builder always makes
     * the same dialog. The fields are protected so subclasses can read them.
     */
    public static class Builder {
        protected final Context context;
        protected final boolean cancelable;
        protected final boolean canceledOnTouchOutside;
        protected final String message;
        protected final String positiveText;
        protected final DialogInterface.OnClickListener positiveListener;
        protected final String negativeText;
        protected final DialogInterface.OnClickListener negativeListener;

        public Builder(Context context, boolean cancelable, boolean canceledOnTouchOutside, String message,
                       String positiveText, DialogInterface.OnClickListener positiveListener,
                       String negativeText, DialogInterface.OnClickListener negativeListener) {
            this.context = context;
            this.cancelable = cancelable;
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            this.message = message;
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
        }

        /**
         * Protected so a subclass can add to the AlertDialog.Builder before create() builds the
         * dialog.
         */
        protected AlertDialog.Builder builder() {
            return new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(positiveText, positiveListener)
                    .setNegativeButton(negativeText, negativeListener)
                    .setCancelable(cancelable);
        }

        public Dialog create() {
            AlertDialog dialog = builder().create();
            // Set on the dialog itself because AlertDialog.Builder offers only setCancelable. The
            // dialog is returned without being shown.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
