// Plain stand-in for the AppMetrica SDK's facade (io.appmetrica.analytics.AppMetrica), an outside
// analytics service: the real SDK sends every report to its servers, which cannot be reached here,
// and throws on each report until it is activated with the product's API key, which the host does
// not have. This class takes the place of the SDK's own facade (the SDK's other classes, the
// configs and UserProfile, stay the real ones), with the members the app calls: a report is
// written to the log under the tag "AppMetrica" in place of being sent.
package io.appmetrica.analytics;

import android.content.Context;
import android.util.Log;
import io.appmetrica.analytics.profile.UserProfile;
import java.util.Map;

public final class AppMetrica {

    private static final String TAG = "AppMetrica";

    private AppMetrica() {
    }

    public static void activate(Context context, AppMetricaConfig config) {
        Log.i(TAG, "activate(" + config.apiKey + ")");
    }

    public static void activateReporter(Context context, ReporterConfig config) {
        Log.i(TAG, "activateReporter(" + config.apiKey + ")");
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        Log.i(TAG, "reportEvent(" + eventName + ", " + attributes + ")");
    }

    public static void reportUserProfile(UserProfile profile) {
        Log.i(TAG, "reportUserProfile(" + profile.getUserProfileUpdates().size() + " updates)");
    }

    public static void setUserProfileID(String userProfileID) {
        Log.i(TAG, "setUserProfileID(" + userProfileID + ")");
    }
}
