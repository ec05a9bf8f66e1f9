/*
 * Drives the app's push handling end to end: each push builds a fresh FCMListenerService and hands
 * it a RemoteMessage, and the tests then read what Robolectric's shadow notification manager
 * recorded or what the app started. Wallet pushes are checked for the dashboard reload, the
 * session balance and the notification's title, text and channel. Other checks cover which kinds
 * and sessions may notify, and where a tap leads depending on whether MainActivity is in front.
 * The last tests cover token storage and its local broadcast, the foreground tracking of
 * AppLifecycleObserver, and the user properties logged under the AnalyticsTracker tag when the
 * application starts.
 */
package com.galtetor.ybank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtetor.ybank.fcmlistener.FCMListenerService;
import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.notifications.AppLifecycleObserver;
import com.galtetor.ybank.requestModel.LoginRequestModel;
import com.galtetor.ybank.utils.SessionManager;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.yookoo.yoonetapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Push messages: the notification, its tap and the token; the application's start-up. */
public class PushTest extends AppTestBase {

    /** The push service gets a message whose data body is the kind's wallet message. */
    private void push(String kind, String text) {
        Bundle data = new Bundle();
        // kind and text are spliced into the JSON unescaped, so callers must pass neither quotes
        // nor backslashes or the body stops being valid JSON.
        data.putString("body", "{\"alert\":\"" + kind + "\",\"sound\":\"default\",\"data\":{\"Message\":\"" + text + "\"}}");
        // The message is delivered synchronously on the test thread, so anything the service posts
        // at once is visible to the next line.
        Robolectric.buildService(FCMListenerService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    private List<Notification> notifications() {
        // Lists every notification the app has posted so far; tests read entry 0 as the one just
        // posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void walletPushNotifiesAndReloadsTheShownDashboard() throws Exception {
        UserModel user = logIn("Ann", "ann@mail.test", "0612345678");
        redeem(user, "100000000050");
        // setup() runs the activity through create, start and resume, so it is in front before the
        // drawer item is chosen.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_dashboard, 0);
        // The dashboard view appears only after the drawer action has shown it, hence the wait
        // before looking up the balance.
        waitFor(() -> main.findViewById(R.id.txtBalance) != null);
        TextView balance = main.findViewById(R.id.txtBalance);
        waitFor(() -> "50.0".equals(balance.getText().toString()));

        // The second voucher is redeemed before the push, so the push is what makes the shown
        // balance go from 50.0 to 150.0.
        redeem(user, "100000000100");
        push("SendMoney", "You received 100.0 from 0698765432");
        waitFor(() -> "150.0".equals(balance.getText().toString()));
        // The saved session user carries the new balance too, not just the text view.
        assertEquals(150.0, new SessionManager(app).getUser().getWalletBalance(), 0);
        Notification shown = notifications().get(0);
        assertEquals("YBank", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("You received 100.0 from 0698765432", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("ybank_messages", shown.getChannelId());
    }

    @Test
    public void onlyWalletKindsNotifyAndOnlyTheLoggedIn() throws Exception {
        // No user is logged in yet, so even a wallet kind posts nothing.
        push("SendMoney", "Sent while logged out");
        assertTrue(notifications().isEmpty());

        logIn("Ann", "ann@mail.test", "0612345678");
        push("RideRequest", "Not a wallet message");
        assertTrue(notifications().isEmpty());
        for (String kind : new String[]{"VoucherRedeem", "AtmPinRequest", "AtmPinCompleted"}) {
            push(kind, kind + " done");
            // Each kind gets its own notification text, read from entry 0 straight after its push.
            assertEquals(kind + " done", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        }
    }

    /** Taps the posted notification, as the user would, and returns the activity the app asked for. */
    private Intent tap() throws Exception {
        // Fires the notification's PendingIntent; the shadow application records the activity it
        // starts.
        notifications().get(0).contentIntent.send();
        // peek leaves the recorded start in place, so the following get still returns it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tapInTheBackgroundStartsTheAppFromTheSplash() throws Exception {
        logIn("Ann", "ann@mail.test", "0612345678");
        push("SendMoney", "You received 10.0");
        Intent started = tap();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // Exact equality means no flag beyond NEW_TASK and CLEAR_TASK is set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
    }

    @Test
    public void tapInFrontBringsUpMainActivity() throws Exception {
        logIn("Ann", "ann@mail.test", "0612345678");
        // A resumed MainActivity puts the app in the foreground, which switches the tap's target.
        Robolectric.buildActivity(MainActivity.class).setup();
        push("SendMoney", "You received 10.0");
        Intent started = tap();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void newTokenIsKeptMarkedSentAndAnnounced() {
        List<Intent> heard = new ArrayList<>();
        // The receiver is registered before the token arrives so the announcement cannot be
        // missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter("registrationComplete"));
        Robolectric.buildService(FCMListenerService.class).create().get().onNewToken("token-1");
        assertEquals("token-1", app.getSharedPreferences("YBankPush", Context.MODE_PRIVATE).getString("token", null));
        assertTrue(app.getSharedPreferences("YBankPush", Context.MODE_PRIVATE).getBoolean("tokenSent", false));
        // The broadcast may arrive after onNewToken returns, so the test waits for exactly one.
        waitFor(() -> heard.size() == 1);
    }

    @Test
    public void startUpGivesAnalyticsTheUserAndTracksTheFront() throws Exception {
        assertFalse(AppLifecycleObserver.isInForeground());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(AppLifecycleObserver.isInForeground());
        // Pausing and then stopping the only activity takes the app out of the foreground.
        main.pause().stop();
        assertFalse(AppLifecycleObserver.isInForeground());

        signUp("Ann", "ann@mail.test", "0612345678");
        // Logs in through the backend call rather than logIn, then saves the user itself, so only
        // the restarted application reads the session.
        UserModel user = call("LoginForYBank", new LoginRequestModel("ann@mail.test", "secret1", ""), UserModel.class).getData();
        new SessionManager(app).saveUser(user);
        // Rerunning onCreate makes start-up see the saved user and log its analytics properties.
        app.onCreate();
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsTracker")) {
            logged.add(item.msg);
        }
        // Only the last four log lines are compared, in this order, so earlier entries do not
        // matter; fewer than four makes subList throw.
        assertEquals(Arrays.asList("fullname = Ann Tester", "riderid = " + user.getID(), "email = ann@mail.test",
                "lastlogindate = " + LocalDate.now()), logged.subList(logged.size() - 4, logged.size()));
    }
}
