/* Stand-in for Firebase: no Google service is reachable here, so the call is only logged. */
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        Log.i("Firebase", "initializeApp " + context.getPackageName());
        return new FirebaseApp();
    }
}
