// Stand-in for the Google Mobile Ads SDK: the callbacks that an ad reports, all empty.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
