/*
 * Lists the drawables in Util.layout as layout choices. A tap logs an app event, shows a loader
 * and loads an interstitial ad. If the ad closes after showing, or fails to load, the adapter
 * opens EditActivity with the row index as a string extra. It then finishes the host activity and
 * stores the index in Util.selected_layout_position. The context must be a SelectLayoutActivity,
 * because both callbacks cast it. One InterstitialAd is shared by all rows.
 */
package com.vc.studio.photocollagemaker.photo.collage.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.vc.studio.photocollagemaker.photo.collage.Custom.Util;
import com.vc.studio.photocollagemaker.photo.collage.EditActivity;
import com.vc.studio.photocollagemaker.photo.collage.R;
import com.vc.studio.photocollagemaker.photo.collage.SelectLayoutActivity;

public class Layout_Adapter extends RecyclerView.Adapter<Layout_Adapter.ViewHolder> {
    Context context;
    AppEventsLogger logger;
    public AdRequest adRequest;

    public Layout_Adapter(Context context)
    {
        this.context = context;
        // Ads are initialized with the app id from resources, and a single AdRequest is built once
        // and reused for every tap's load.
        MobileAds.initialize(context, context.getResources().getString(R.string.app_id));
        adRequest = new AdRequest.Builder().build();
         interstitialAd = new InterstitialAd(context);
        // The ad unit id has to be set before loadAd is called on this instance.
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_select_layout_unit_id));

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The logger is created whenever a holder is made, so it exists before any row can be
        // tapped and FAnalytics can use it.
        logger = AppEventsLogger.newLogger(context);
        View v = LayoutInflater.from(context).inflate(R.layout.image1, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Entries of Util.layout are drawable resource ids shown directly.
        holder.imageView1.setImageResource(Util.layout[position]);
    }

    @Override
    public int getItemCount() {
        return Util.layout.length;
    }

    InterstitialAd interstitialAd;
    public 
    class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView1;
        int i;
            public ViewHolder(@NonNull View view) {
                super(view);
                this.imageView1 = view.findViewById(R.id.imageview1);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {

                       FAnalytics("CLICK_LAYOUT_ITEM_SELECTLAYOUTACTIVITY");
                       Util.OpenLoaderDialog(context);
                       // Each tap replaces the listener on the shared ad, so the callbacks report
                       // the row of the most recent tap.
                       interstitialAd.loadAd(adRequest);
                       interstitialAd.setAdListener(new AdListener() {
                           @Override
                           public void onAdClosed() {
                               super.onAdClosed();
                               Intent intent = new Intent(context, EditActivity.class);
                               // The adapter position is read when the callback fires, not at tap
                               // time; EditActivity gets it as a String, e.g. row 3 gives "3".
                               intent.putExtra("position", String.valueOf(getAdapterPosition()));
                               context.startActivity(intent);
                               ((SelectLayoutActivity) context).finish();
                               Util.selected_layout_position = 0;
                               // The stored value ends up as the row's adapter position, which
                               // selection adapters built later read as their starting highlight.
                               Util.selected_layout_position = getAdapterPosition();
                           }

                           @Override
                           public void onAdFailedToLoad(int i) {
                               super.onAdFailedToLoad(i);

                               Util.DismissLoader(context);

                               Intent intent = new Intent(context, EditActivity.class);
                               intent.putExtra("position", String.valueOf(getAdapterPosition()));
                               context.startActivity(intent);
                               ((SelectLayoutActivity) context).finish();
                               Util.selected_layout_position = 0;
                               Util.selected_layout_position = getAdapterPosition();
                           }

                           @Override
                           public void onAdLoaded() {
                               super.onAdLoaded();
                               Util.DismissLoader(context);
                               // Showing the ad leads to onAdClosed when the user dismisses it,
                               // which then opens the editor.
                               interstitialAd.show();
                           }
                       });
                   }
               });

            }
        }
        /**
         * Logs a viewed-content event with value 1.0 and the given content type, only when Util
         * reports an internet connection.
         */
        private void FAnalytics(String contentType) {
                if (Util.isInternetAvailable(context)) {
                    Bundle params = new Bundle();
                    params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);

                    logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, 1.0, params);
                }
        }
}
