/*
 * Posts a notification with the builder that takes no channel, always under one fixed ID. The
 * static route reopens MainActivity from any context, such as a receiver handling a notification
 * tap.
 */
package com.galtetor.ybank.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galtetor.ybank.MainActivity;

/**
 * Push notifications on devices without notification channels (before Android 8), and the way
 * back into the running app.
 */
public class AppRouter {
    /**
     * Fixed, so each new notification replaces the one before it instead of stacking.
     */
    private static final int NOTIFICATION_ID = 101;
    private final Context context;

    public AppRouter(Context context) {
        this.context = context;
    }

    /**
     * Posts the notification; a tap broadcasts action to MyOpenReceiver.
     */
    @SuppressWarnings("deprecation")
    public void showNotification(String title, String text, String bigText, String action) {
        Intent intent = new Intent(context, MyOpenReceiver.class).setAction(action);
        // Request code 0 and the action select the PendingIntent, so a second notification with
        // the same action reuses it.
        PendingIntent open = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new Notification.BigTextStyle().bigText(bigText))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Brings MainActivity to the front, reusing the one in the task when there is one.
     */
    public static void route(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a context that is not an activity start it. CLEAR_TOP finishes anything
        // above an existing MainActivity, and SINGLE_TOP hands it the intent through onNewIntent
        // instead of recreating it. From a task of Main, X, Y this leaves Main alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
