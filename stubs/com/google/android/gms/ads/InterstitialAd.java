// Stand-in for the Google Mobile Ads SDK: a full-screen ad that never loads, so isLoaded() is
// false, show() has nothing to show, and the listener hears of the failure.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Posted, never called inside loadAd: callers set their listener right after loadAd.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public boolean isLoaded() {
        // Always false here, whereas the real InterstitialAd returns true once an ad has loaded.
        return false;
    }

    public void show() {
    }
}
