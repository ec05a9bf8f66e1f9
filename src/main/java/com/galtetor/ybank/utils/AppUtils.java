/*
 * Static helpers shared across screens: logging under one tag, a connectivity check, window and
 * keyboard setup, the app version and a device description, two date formats for converting
 * between the form and the API, and image loading with a placeholder. SimpleDateFormat keeps state
 * while it works, so the shared formats must not be used by two threads at once. Locale.US keeps
 * their digits ASCII on every device.
 */
package com.galtetor.ybank.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import imaging.ImageLoader;

public class AppUtils {
    private static final String TAG = "YBank";

    /** Dates as the sign-up form shows them: day-month-year. */
    public static final DateFormat displayDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    /** Dates as the API takes them. */
    public static final DateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private static boolean loggedIn;

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logException(Exception e) {
        // String.valueOf turns a missing message into the text null, so the line is still logged
        // together with the stack trace.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like having no active network; both lead to false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Needs an active network that reports itself connected; one that is still connecting
        // gives false.
        return info != null && info.isConnected();
    }

    /**
     * Full screen, for the splash screen; call before setContentView.
     */
    public static void configureWindow(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The app's version name, or "" when it cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Keeps the keyboard closed until a field is touched.
     */
    public static void setupActivity(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Maker and model of the device, sent with the login.
     */
    public static String getDeviceInfo(Activity activity) {
        // Maker, then model, joined by one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static void setLoginState(boolean state) {
        loggedIn = state;
    }

    /**
     * Shows the placeholder, then the image at url once it is loaded.
     */
    public static void loadImage(String url, ImageView view, int placeholderRes) {
        // The placeholder is set first, so the view shows it rather than any earlier image until
        // the loader puts in the loaded one.
        view.setImageResource(placeholderRes);
        ImageLoader.with(view.getContext()).load(url).into(view);
    }
}
