package analytics;

import android.app.Application;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's analytics service, which is not rebuilt here: it keeps the user
 * attributes it is given and logs them, and sends nothing.
 */
public class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";
    private static final Map<String, String> attributes = new HashMap<>();

    public static void init(Application application, String appId) {
        attributes.clear();
        Log.i(TAG, "init " + appId);
    }

    public static void setUserAttribute(String name, String value) {
        attributes.put(name, value);
        Log.i(TAG, name + " = " + value);
    }
}
