/*
 * Receives the app's own send-money broadcast and brings the user into the app. When the app is
 * already in the foreground it hands off to the router; otherwise it starts from the splash
 * screen. Any other action is ignored.
 */
package com.galtetor.ybank.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galtetor.ybank.SplashActivity;
import com.galtetor.ybank.utils.AppUtils;

public class MyOpenReceiver extends BroadcastReceiver {
    public static final String ACTION_MY_SEND_MONEY = "com.galtetor.ybank.push.MY_SEND_MONEY";

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        AppUtils.log("MyOpen Receiver Called. " + action);

        switch (action) {
            case ACTION_MY_SEND_MONEY:
                try {
                    if (AppLifecycleObserver.isInForeground()) {
                        AppRouter.route(context);
                    } else {
                        // A receiver's context is not an Activity, so NEW_TASK is needed to start
                        // one, and CLEAR_TASK makes the splash screen the only activity in that
                        // task.
                        Intent splashIntent = new Intent(context, SplashActivity.class);
                        splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(splashIntent);
                    }
                } catch (Exception ignored) {}
                break;
        }
    }
}
