/*
 * Sets up app-wide services at process start: it initialises analytics, tags it with the signed-in
 * user's details from SessionManager, and registers AppLifecycleObserver for every activity. The
 * lifecycle observer is registered whatever happens with analytics.
 */
package com.galtetor.ybank;

import android.app.Application;

import core.AppComponent;

import com.galtetor.ybank.notifications.AppLifecycleObserver;
import com.galtetor.ybank.utils.SessionManager;
import com.galtetor.ybank.utils.AppUtils;

import analytics.AnalyticsTracker;

public class UIApplication extends Application implements AppComponent {

    @Override
    public void onCreate() {

        super.onCreate();
        SessionManager sessionManager = new SessionManager(this);

        // Initialize analytics; custom values are only set when this succeeds
        try {
            // If init throws, the catch below logs it and the user attributes are skipped.
            AnalyticsTracker.init(this,  "YOUR_APP_ID");

            // Set Custom Analytics Values
            try {
                // Any exception while reading the session or setting an attribute stops the
                // remaining attributes and is silently ignored, so startup continues.
                AnalyticsTracker.setUserAttribute("fullname",  sessionManager.getUser().getFullName());
                AnalyticsTracker.setUserAttribute("riderid",  String.valueOf(sessionManager.getUserId()));
                AnalyticsTracker.setUserAttribute("email",  sessionManager.getUser().getEmail());
                AnalyticsTracker.setUserAttribute("lastlogindate",  sessionManager.getUser().getLastLoginDate());
            } catch (Exception ignored) { }
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        registerActivityLifecycleCallbacks(new AppLifecycleObserver());
    }


}
