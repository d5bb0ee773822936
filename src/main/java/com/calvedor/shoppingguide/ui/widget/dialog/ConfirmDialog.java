/*
 * An AlertDialog that can be made only through its builder. The builder collects a message plus
 * two button labels with their listeners, and applies them all in create. The builder keeps no
 * dialog: each create call makes a new one, and showing it is left to the caller.
 */
package com.calvedor.shoppingguide.ui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.dataoke.shoppingguide.app269254.R;

/**
 * 确认对话框: a message with a positive and a negative button; a button given no label shows
 * 确定 / 取消.
 */
public class ConfirmDialog extends AlertDialog {

    /**
     * Private, so every dialog comes from the builder.
     */
    private ConfirmDialog(Context context) {
        super(context);
    }

    public static class ConfirmDialogBuilder {

        private final Context context;
        private CharSequence message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public ConfirmDialogBuilder(Context context) {
            this.context = context;
        }

        public ConfirmDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public ConfirmDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public ConfirmDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public ConfirmDialog create() {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setMessage(message);
            // TextUtils.isEmpty treats a null label and an empty label alike. A null listener
            // still lets the button dismiss the dialog.
            dialog.setButton(BUTTON_POSITIVE, TextUtils.isEmpty(positiveText)
                    ? context.getString(R.string.dialog_ok) : positiveText, positiveListener);
            dialog.setButton(BUTTON_NEGATIVE, TextUtils.isEmpty(negativeText)
                    ? context.getString(R.string.dialog_cancel) : negativeText, negativeListener);
            return dialog;
        }
    }
}
