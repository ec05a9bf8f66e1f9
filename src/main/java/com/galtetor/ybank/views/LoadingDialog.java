/*
 * Wraps ProgressDialog so a caller can create, set up and show one in a single call, keeping the
 * returned dialog to dismiss later.
 */
package com.galtetor.ybank.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A progress dialog with a message, shown while a request runs.
 */
public class LoadingDialog extends ProgressDialog {

    /**
     * Private, so instances come only from show.
     */
    private LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog show(Activity activity, String message, boolean indeterminate, boolean cancelable) {
        return show(activity, message, indeterminate, cancelable, null);
    }

    public static LoadingDialog show(Activity activity, String message, boolean indeterminate, boolean cancelable,
                                     DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        // With a null listener, cancelling, where allowed, just closes the dialog.
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        // Returned already showing; dismissing it is the caller's job.
        return dialog;
    }
}
