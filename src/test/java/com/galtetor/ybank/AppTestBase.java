/*
 * Gives each screen test a running API server on a free port, with ybank.api.url pointing at it.
 * Its helpers sign users up and credit them over HTTP and read database nodes, then drive
 * activities by tapping and following the intents the app records. Answers come on other threads,
 * so nearly every helper runs the main looper through waitFor until a condition holds. startServer
 * runs before and stopServer after each test, and stopServer drains late answers before shutting
 * the server down.
 */
package com.galtetor.ybank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.requestModel.RedeemRequestModel;
import com.galtetor.ybank.requestModel.RegisterRequestModel;
import com.galtetor.ybank.responseModel.APIResponseModel;
import com.galtetor.ybank.utils.SessionManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yookoo.yoonetapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * What the screens' tests share: the replacement API server on a free loopback port with
 * ybank.api.url pointing at it, a signed-up user, and waiting for answers that arrive on other
 * threads while the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and url() is what the app and call() use.
        server = ApiServer.start(0);
        System.setProperty("ybank.api.url", server.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws InterruptedException {
        // Answers still on their way reach this test's screens, not the next test's: the main
        // looper runs until nothing has come for 150 ms.
        long quietSince = System.currentTimeMillis();
        // Each time the looper had work, the 150 ms clock starts again; the loop checks every 10
        // ms and ends only after 150 ms with nothing pending.
        while (System.currentTimeMillis() - quietSince < 150) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
        server.stop();
        // The property is cleared so a later test cannot reach this test's stopped server.
        System.clearProperty("ybank.api.url");
    }

    /** Points the app at a loopback port where no server listens. */
    protected static void offline() {
        System.setProperty("ybank.api.url", "http://127.0.0.1:1");
    }

    /** Does the step and waits for the toast that the server cannot be reached. */
    protected static void saysNetworkError(Runnable step) {
        // The history is cleared so an earlier toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        step.run();
        waitFor(() -> "Network error, please try again".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        // The looper idles before every check, so posted callbacks run even when the condition
        // already holds on entry. The check happens once more after ten seconds have passed,
        // before failing.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Posts a request model to the server, as the app's own calls do, and returns its answer. */
    protected <T> APIResponseModel<T> call(String path, Object request, Class<T> dataType) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "/api/user/" + path).openConnection();
        // Writing a body makes HttpURLConnection send a POST.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(new Gson().toJson(request).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            // TypeToken builds the type APIResponseModel of dataType, so Gson fills data with the
            // right class.
            return new Gson().fromJson(in, TypeToken.getParameterized(APIResponseModel.class, dataType).getType());
        }
    }

    /** Signs a user up on the server (password "secret1") without a session. */
    protected UserModel signUp(String firstName, String email, String mobile) throws Exception {
        // Every test user gets the same last name, birth date and password; only the name, email
        // and mobile vary.
        return call("Signup", new RegisterRequestModel(firstName, "Tester", "secret1", email,
                "1990-01-01", 1, mobile, "", "27"), UserModel.class).getData();
    }

    /** Signs a user up and keeps them in the session as LoginActivity does. */
    protected UserModel logIn(String firstName, String email, String mobile) throws Exception {
        UserModel user = signUp(firstName, email, mobile);
        SessionManager session = new SessionManager(app);
        session.saveUser(user);
        session.setLoggedIn(true);
        return user;
    }

    /** Credits the user's wallet with one of the server's voucher codes. */
    protected void redeem(UserModel user, String voucherCode) throws Exception {
        // The answer is ignored, so an unknown code credits nothing and fails no test here.
        call("RedeemVoucher", new RedeemRequestModel(user.getID(), user.getMobile(), voucherCode), Double.class);
    }

    /** Starts the next activity the app asked for, as the system would. */
    protected Activity followNext() throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        // The target class is read from the intent's component, and the intent itself is passed on
        // so the activity sees its extras.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A node of the Firebase stand-in, as a single-value listener gets it. */
    protected static DataSnapshot read(String path) {
        // A one-element array lets the anonymous listener hand the snapshot back.
        DataSnapshot[] value = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        waitFor(() -> value[0] != null);
        return value[0];
    }

    /** Starts the main screen of a signed-in user and taps the home entry, as a person does. */
    protected Activity openFromHome(String entry) throws Exception {
        return openFromHome(Robolectric.buildActivity(MainActivity.class).setup().get(), entry);
    }

    /** Taps the main screen's home entry of the given label and starts what it opens. */
    protected Activity openFromHome(MainActivity main, String entry) throws Exception {
        // The home entries may appear only after the main screen has loaded, hence the wait.
        waitFor(() -> main.findViewById(R.id.homeEntries) != null);
        ViewGroup entries = main.findViewById(R.id.homeEntries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            // Every child is cast to Button, so a child of any other type throws
            // ClassCastException.
            if (((Button) entries.getChildAt(i)).getText().toString().equals(entry)) {
                entries.getChildAt(i).performClick();
                return followNext();
            }
        }
        throw new AssertionError("no home entry " + entry);
    }

    /** Waits for the app to start an activity, checks which, and starts it. */
    protected Activity next(Class<?> expected) throws Exception {
        // peekNextStartedActivity leaves the intent in place, so followNext below can still take
        // it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(expected.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
        return followNext();
    }

    /** Types the text into the activity's text field. */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the activity's view and lets the main looper run. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // A condition that is always true makes waitFor idle the looper exactly once.
        waitFor(() -> true);
    }

    /** The text the activity's view shows. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list's rows, laid out as on a screen, once its adapter is set. */
    protected static List<View> rows(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        waitFor(() -> list.getAdapter() != null);
        // The exact 1000 by 8000 size makes the list lay out every row that fits; rows beyond 8000
        // px are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 8000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Adds the texts of the view and all views inside it to the list, in order. */
    protected static List<String> texts(View view, List<String> into) {
        // Buttons and edit fields count as TextViews here; a TextView's own children are never
        // visited.
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** The user's wallet balance as the server has it. */
    protected double balance(UserModel user) {
        try {
            // Checked exceptions are wrapped in AssertionError so balance can be used inside
            // assertions and lambdas.
            return call("GetWalletBalance?userId=" + user.getID(), "", Double.class).getData();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
