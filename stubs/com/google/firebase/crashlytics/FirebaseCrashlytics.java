/* Stand-in for Firebase Crashlytics: no Google service is reachable here, so crash log lines go to the log. */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        Log.i("Crashlytics", "collection enabled: " + enabled);
    }

    public void log(String message) {
        Log.i("Crashlytics", message);
    }
}
