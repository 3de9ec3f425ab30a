/*
 * Shows the collage layouts in a three-column grid filled by Layout_Adapter, with the title drawn
 * in a font loaded from assets. A banner ad is requested on every resume and hidden whenever
 * loading fails. The back icon and the system back button share one path, which logs an event and
 * opens MainActivity.
 */
package com.vc.studio.photocollagemaker.photo.collage;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.vc.studio.photocollagemaker.photo.collage.Adapter.Layout_Adapter;
import com.vc.studio.photocollagemaker.photo.collage.Custom.Util;

public class SelectLayoutActivity extends AppCompatActivity {

    ImageView ivback;
    RecyclerView recycleLayout;
    GridView gridView;
    TextView txt_choose_layout;
    Typeface tf;
    AppEventsLogger logger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_layout);

        logger = AppEventsLogger.newLogger(this);
        recycleLayout = findViewById(R.id.recycle_layout);
        Layout_Adapter layoutAdapter = new Layout_Adapter(this);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        recycleLayout.setLayoutManager(mLayoutManager);
        recycleLayout.setAdapter(layoutAdapter);
        txt_choose_layout = findViewById(R.id.txt_choose_layout);
        // createFromAsset throws a RuntimeException if the font file is not in the assets, which
        // would stop onCreate.
        tf = Typeface.createFromAsset(getAssets(), "BubbleboddyNeue-Light Trial.ttf");
        txt_choose_layout.setTypeface(tf);
        ivback = findViewById(R.id.ivBack);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending the icon through onBackPressed gives it the same logging and navigation
                // as the system back button.
                onBackPressed();
            }
        });
    }

    public AdView adView;
    public AdRequest adRequest;

    protected void onResume() {
        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        // The banner is hidden when loading fails and shown again on success, so no empty ad slot
        // stays on screen.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
        super.onResume();
    }

    private void FAnalytics(String action) {
        if (Util.isInternetAvailable(this)) {
            Bundle params = new Bundle();
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, action);
            logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, 1.0, params);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed normally finishes the activity, but the lines after it still run, so
        // the event is logged and MainActivity is started anyway.
        super.onBackPressed();
        FAnalytics("CLICK_BACK_PRESS_SELECTLAYOUTACTIVITY");
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
