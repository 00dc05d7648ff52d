/* Stand-in for the mobile ads SDK: why an ad did not load. */
package com.google.android.gms.ads;

public class LoadAdError {
    public static final String NO_AD_SERVICE = "No ad service is available here";
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
