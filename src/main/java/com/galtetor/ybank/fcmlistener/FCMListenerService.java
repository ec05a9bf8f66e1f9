/*
 * Handles Firebase pushes and token refreshes, and onCreate must run first because it sets the
 * context and SessionManager that the handlers use. A data message's "body" text is dropped unless
 * the user is logged in. Otherwise it goes to DashboardFragment.handlePushMessage. If it names one
 * of four event names, it is also parsed with Gson and shown as a notification, through
 * ChannelNotifier on Android O and later or through AppRouter before that. A new token is saved
 * through TokenStore, and a local "registrationComplete" broadcast follows.
 */
package com.galtetor.ybank.fcmlistener;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtetor.ybank.model.ReceiverRequest;
import com.galtetor.ybank.notifications.AppRouter;
import com.galtetor.ybank.notifications.MyOpenReceiver;
import com.galtetor.ybank.responseModel.RideResponseModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.SessionManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fragments.DashboardFragment;

public class FCMListenerService extends FirebaseMessagingService implements callback.ServiceCallback {

    private static final int MONEY_NOTIFICATION_ID = 101;
    private static final int ALT_NOTIFICATION_ID = 102;

    /**
     * Rebuilt on every message, and only on Android O and later; on older releases it stays null
     * and AppRouter is used instead, so any new use needs the same version check.
     */
    private ChannelNotifier channelNotifier;
    public Context appContext;
    public SessionManager session;

    @Override
    public void onDeletedMessages() {

    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelNotifier = new ChannelNotifier(this);
        }

        String body;
        try {
            // Only the "body" key of the data map is read. With no data at all, body becomes
            // "None", which contains none of the four event names, so it reaches only the
            // dashboard.
            if (remoteMessage.getData().size() > 0) {
                body = remoteMessage.getData().get("body");
            } else {
                body = "None";
            }
            // session is set in onCreate; while logged out, the message is dropped
            // before the dashboard sees it.
            if (!session.isLoggedIn()) {
                return;
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            return;
        }

        try {
            AppUtils.log("FCM body:: " + body);
            DashboardFragment.handlePushMessage(body);
        } catch (Exception e) {
            // the dashboard may not be able to take the message; notification handling goes on
        }

        try {
            // This is a substring test on the raw text, so a body mentioning SendMoney anywhere,
            // even outside a type field, is parsed below; every other body gets no notification
            // here.
            if (body.contains("VoucherRedeem") || body.contains("SendMoney") || body.contains("AtmPinRequest") || body.contains("AtmPinCompleted")) {
                // The TypeToken keeps the generic argument, so Gson builds getData() as a
                // RideResponseModel, and the casts below rely on that.
                ReceiverRequest res = new Gson().fromJson(body, new TypeToken<ReceiverRequest<RideResponseModel>>() {}.getType());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification.Builder notification = channelNotifier.buildNotification("YBank", ((RideResponseModel) res.getData()).getMessage(), ((RideResponseModel) res.getData()).getMessage(), MyOpenReceiver.ACTION_MY_SEND_MONEY);
                    if (notification != null) {
                        channelNotifier.showNotification(MONEY_NOTIFICATION_ID, notification);
                    }
                } else {
                    AppRouter appRouter = new AppRouter(appContext);
                    appRouter.showNotification("YBank", ((RideResponseModel) res.getData()).getMessage(), ((RideResponseModel) res.getData()).getMessage(), MyOpenReceiver.ACTION_MY_SEND_MONEY);
                }
            }
        } catch (Exception e) {
            // Malformed JSON or a missing data object ends here; the error is logged and no
            // notification is shown.
            AppUtils.logException(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        session = new SessionManager(appContext);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        try {
            TokenStore.saveToken(this, token);
            TokenStore.setTokenSent(this, true);
        } catch (Exception e) {
            TokenStore.setTokenSent(this, false);
        }
        // The broadcast goes out whether saving succeeded or not, and it carries no extras; the
        // outcome is kept only in TokenStore's sent flag.
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }
}
