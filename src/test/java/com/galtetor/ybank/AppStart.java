/*
 * Launches the app from the launcher activity in its manifest under Robolectric. It advances the
 * clock past the splash, then follows the activity the splash starts. It prints the visible texts
 * of that screen and, when Robolectric has native graphics, saves a PNG of its decor view. The
 * Runner's static block picks the graphics mode before any test runs, and start() reads the same
 * property to decide whether it can draw.
 */
package com.galtetor.ybank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as its users do, under Robolectric (its host here): the launcher activity of the
 * manifest, through the manifest's Application, against the replacement API server. It lets the
 * splash run out, then prints the screen it lands on and saves a picture of it to
 * target/start.png. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(AppStart.Runner.class)
public class AppStart extends AppTestBase {

    /** Robolectric's runner, with its native graphics (which draw the picture) where they exist. */
    public static class Runner extends RobolectricTestRunner {
        static {
            // This runs once when the class loads, before the runner is built, so Robolectric sees
            // the setting. It is set only on macOS and x86-64 Linux, and everywhere else the
            // default mode stays.
            String os = System.getProperty("os.name").toLowerCase();
            String arch = System.getProperty("os.arch");
            if (os.contains("mac") || (os.contains("linux") && (arch.equals("amd64") || arch.equals("x86_64")))) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Moving the looper's clock four seconds on lets the splash's delayed start fire;
        // followNext fails if it has not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity screen = followNext();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Started " + splash.getClass().getSimpleName() + ", landed on "
                + screen.getClass().getSimpleName() + ":");
        View root = screen.getWindow().getDecorView();
        printTexts(root);

        // Without native graphics the texts are still printed, but no picture is drawn.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("No picture: Robolectric has no native graphics for this machine.");
            return;
        }
        // The bitmap takes the size of the laid-out decor view.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
    }

    /**
     * An invisible view is skipped along with all of its children, and empty texts are not
     * printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
