/*
 * Starts screens from an activity, either on top of the current stack or as the root of a fresh
 * task.
 */
package com.galtetor.ybank.utils;

import android.app.Activity;
import android.content.Intent;

public class NavigationUtils {

    public static void openActivity(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }

    /**
     * Starts the screen on a new task, so back does not return to the screens before it.
     */
    public static void openActivityAndClear(Activity activity, Class<?> target) {
        Intent intent = new Intent(activity, target);
        // CLEAR_TASK takes effect only together with NEW_TASK; with both, every activity already
        // in the task is finished first.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
