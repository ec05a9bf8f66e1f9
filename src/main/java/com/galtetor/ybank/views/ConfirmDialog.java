/*
 * Shows a modal OK/Cancel dialog and passes the choice to a callback with two methods.
 */
package com.galtetor.ybank.views;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Asks the user to confirm: OK calls onConfirm(), Cancel calls cancel().
 */
public class ConfirmDialog {

    public interface ConfirmCallback {
        void onConfirm();

        void cancel();
    }

    public static void show(Activity activity, String message, ConfirmCallback callback) {
        // With a null title, the dialog shows only the message.
        show(activity, null, message, callback);
    }

    public static void show(Activity activity, String title, String message, ConfirmCallback callback) {
        // Not cancelable, so back presses and taps outside do not close it; it closes through a
        // button, which runs one of the two callbacks.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onConfirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.cancel())
                .show();
    }
}
