/* Stand-in for the mobile ads SDK: a request carries nothing, as no ad service is reachable. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
