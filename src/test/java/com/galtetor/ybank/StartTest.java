/*
 * Runs the launcher activity and reports where its splash leads: the storefront when signed out,
 * the PIN screen once logIn has saved a session.
 */
package com.galtetor.ybank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The launcher activity's splash ends on the storefront, or on the PIN screen for a saved session. */
public class StartTest extends AppTestBase {

    private String landing() {
        // Checks that the manifest's launch intent really targets SplashActivity before running
        // it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Four seconds of main-looper time let the splash's delayed start fire; the started intent
        // is then read from the application.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signedOutLandsOnTheStorefront() {
        assertEquals(Ecommerce_Products_List_Yoonet_All.class.getName(), landing());
    }

    @Test
    public void savedSessionLandsOnThePin() throws Exception {
        logIn("Ann", "ann@mail.test", "0612345678");
        assertEquals(PinActivity.class.getName(), landing());
    }
}
