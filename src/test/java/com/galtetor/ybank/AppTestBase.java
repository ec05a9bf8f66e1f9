package com.galtetor.ybank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.requestModel.RedeemRequestModel;
import com.galtetor.ybank.requestModel.RegisterRequestModel;
import com.galtetor.ybank.responseModel.APIResponseModel;
import com.galtetor.ybank.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
        server = ApiServer.start(0);
        System.setProperty("ybank.api.url", server.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("ybank.api.url");
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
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
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(new Gson().toJson(request).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, TypeToken.getParameterized(APIResponseModel.class, dataType).getType());
        }
    }

    /** Signs a user up on the server (password "secret1") without a session. */
    protected UserModel signUp(String firstName, String email, String mobile) throws Exception {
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
        call("RedeemVoucher", new RedeemRequestModel(user.getID(), user.getMobile(), voucherCode), Double.class);
    }

    /** Starts the next activity the app asked for, as the system would. */
    protected Activity followNext() throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
