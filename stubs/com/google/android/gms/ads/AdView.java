// Stand-in for the Google Mobile Ads SDK: a banner view for layouts that never gets an ad, so it
// stays empty and its listener hears of the failure.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Posted, never called inside loadAd: callers set their listener right after loadAd.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Always reports a no-fill failure, whereas the real AdView fetches an ad and may call
            // onAdLoaded instead.
            if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }
}
