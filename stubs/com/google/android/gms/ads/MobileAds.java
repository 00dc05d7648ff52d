/* Stand-in for the mobile ads SDK: there is no ad service here, so nothing is ever shown. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public interface OnInitializationCompleteListener {
        void onInitializationComplete(String status);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i("Ads", "initialize: " + LoadAdError.NO_AD_SERVICE);
        listener.onInitializationComplete(LoadAdError.NO_AD_SERVICE);
    }
}
