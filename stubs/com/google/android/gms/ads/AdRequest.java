// Stand-in for the Google Mobile Ads SDK: a request carries nothing, since no ad is ever served.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code that every load reports: there is no ad to fill. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
