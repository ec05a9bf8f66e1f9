/*
 * Thin wrappers around AlertDialog and EditText errors. Messages come as text or as string
 * resources, and input errors go on the field when there is one, otherwise into a dialog.
 */
package com.galtetor.ybank.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

/**
 * Message dialogs and field errors; call on the UI thread.
 */
public class DialogUtils {

    public static void showMessage(Activity activity, String message) {
        // A null click listener makes OK simply close the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showAlert(Activity activity, String message) {
        // Same as showMessage, but with the platform's generic alert title.
        new AlertDialog.Builder(activity)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showResMessage(Activity activity, int messageRes) {
        showMessage(activity, activity.getString(messageRes));
    }

    /**
     * Shows the error on the field and moves the focus there; with no field, as a message.
     */
    public static void showInputError(Activity activity, int messageRes, EditText field) {
        showInputErrorText(activity, activity.getString(messageRes), field);
    }

    public static void showInputErrorText(Activity activity, String message, EditText field) {
        if (field == null) {
            showMessage(activity, message);
            return;
        }
        // The error shows on the field itself, and focus moves there so the user is already in the
        // field to correct it.
        field.setError(message);
        field.requestFocus();
    }

    public static void showNoInternetDialog(Activity activity) {
        showAlert(activity, "No internet connection. Please check your network and try again.");
    }
}
