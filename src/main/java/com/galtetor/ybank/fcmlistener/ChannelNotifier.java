/*
 * Builds and posts notifications on one channel that the constructor registers, for Android 8 and
 * later where every notification needs a channel. A caller gets a builder from buildNotification,
 * may adjust it, then hands it to showNotification with an ID. A tap on the notification sends a
 * broadcast carrying the given action to MyOpenReceiver.
 */
package com.galtetor.ybank.fcmlistener;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galtetor.ybank.notifications.MyOpenReceiver;
import com.yookoo.yoonetapp.R;

/**
 * Push notifications on the app's notification channel (Android 8 and up).
 */
public class ChannelNotifier {
    private static final String CHANNEL_ID = "ybank_messages";
    private final Context context;
    private final NotificationManager manager;

    public ChannelNotifier(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs on every construction, and NotificationChannel exists only from API 26, so
        // construct this class only there. Registering an ID that already exists keeps that
        // channel's importance and the user's settings for it.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
    }

    /**
     * A tap on the notification broadcasts action to MyOpenReceiver.
     */
    public Notification.Builder buildNotification(String title, String text, String bigText, String action) {
        Intent intent = new Intent(context, MyOpenReceiver.class).setAction(action);
        // Request code 0 plus the same action yields the same PendingIntent, which
        // FLAG_UPDATE_CURRENT refreshes. FLAG_IMMUTABLE stops whoever holds it from filling in the
        // intent.
        PendingIntent open = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new Notification.BigTextStyle().bigText(bigText))
                .setContentIntent(open)
                .setAutoCancel(true);
    }

    public void showNotification(int id, Notification.Builder builder) {
        // Posting again with an ID already shown replaces that notification instead of adding a
        // second one.
        manager.notify(id, builder.build());
    }
}
