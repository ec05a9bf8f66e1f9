/*
 * Tracks how many activities are between onStart and onStop, once registered with
 * Application.registerActivityLifecycleCallbacks, and offers that as a static check any class can
 * call.
 */
package com.galtetor.ybank.notifications;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities, so receivers can tell whether the app is in the foreground.
 */
public class AppLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so isInForeground needs no instance. Moving from A to B, B starts before A stops, so
     * the count goes 1, then 2, then 1 and stays above zero; pressing Home brings it to 0.
     */
    private static int startedCount;

    /**
     * Made once per application start, when no activity is started yet.
     */
    public AppLifecycleObserver() {
        startedCount = 0;
    }

    public static boolean isInForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
