/*
 * Shows the saved collage image whose file path arrives in the "path" extra, and offers rate,
 * share and home buttons with a vertical list of other apps below. Each button logs an event
 * through FAnalytics, which sends only when online. onResume loads a banner and an interstitial
 * ad. Home and back both record where they came from in ad_click_from, then show the interstitial
 * if it has loaded, or else go straight to MainActivity. When the ad closes, its listener reads
 * ad_click_from to do that same navigation. The static icon cache is created in onCreate and must
 * exist before the list adapter uses its helpers.
 */
package com.vc.studio.photocollagemaker.photo.collage;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.vc.studio.photocollagemaker.photo.collage.Adapter.BackgroundImage_Adapter;
import com.vc.studio.photocollagemaker.photo.collage.Custom.Util;
import com.vc.studio.photocollagemaker.photo.collage.Model.MoreApplications;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class SaveActivity extends AppCompatActivity {
    String path;
    File filepath;
    Uri tempUri;
    private ImageView iv_editedImage;
    static Context context;
    private ImageView img_share;
    private ImageView img_home;
    private ImageView img_rate;
    String ad_click_from;
    RecyclerView list_all_apps;
    AppEventsLogger logger;
    MoreAppsListAdapter allAppsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        logger = AppEventsLogger.newLogger(this);

        img_rate = findViewById(R.id.img_rate);
        img_share = findViewById(R.id.img_share);
        img_home = findViewById(R.id.img_home);

        // Icon cache gets an eighth of the app's memory class
        final int memClass = ((ActivityManager) getSystemService(
                Context.ACTIVITY_SERVICE)).getMemoryClass();
        // The capacity is in bytes because sizeOf below counts bytes; with a memory class of 64
        // this is 1024 * 1024 * 64 / 8 = 8,388,608 bytes, or 8 MB.
        final int cacheSize = 1024 * 1024 * memClass / 8;
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Measuring each entry by its byte count makes the limit a memory budget rather
                // than an entry count, so a 100x100 ARGB_8888 bitmap uses 40,000 of it.
                return bitmap.getByteCount();
            }
        };
        iv_editedImage = findViewById(R.id.iv_editedImage);
        // The caller must supply the "path" extra, because new File throws NullPointerException on
        // a null path.
        path = getIntent().getStringExtra("path");
        filepath = new File(path);
        System.err.println("get " + filepath);
        // On API 24 and up, the URI is parsed straight from the path string; below that,
        // Uri.fromFile builds it with the file scheme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tempUri = Uri.parse(filepath.toString());
        } else {
            tempUri = Uri.fromFile(filepath);
        }
        iv_editedImage.setImageURI(tempUri);

        img_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FAnalytics("CLICK_RATE_BTN_SAVEACTIVITY");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);

            }
        });

        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FAnalytics("CLICK_SHARE_BTN_SAVEACTIVITY");
                Intent share = new Intent(Intent.ACTION_SEND);
                Uri uri = Uri.fromFile(new File(path));

                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share with"));
            }
        });

        img_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FAnalytics("CLICK_HOME_BTN_SAVEACTIVITY");
                BackgroundImage_Adapter.selectbackgroundimg = true;
                // ad_click_from has to be set before show(), because the interstitial's close
                // listener decides where to go from this value.
                ad_click_from = "home";
                // interstitialAd is null until the first onResume and is not loaded until its
                // request finishes; in either case the user goes straight to MainActivity.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(SaveActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        list_all_apps = findViewById(R.id.recyclerView_frame);
        list_all_apps.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        list_all_apps.setLayoutManager(mLayoutManager);
        // The adapter is attached only when Util.allAppsModels holds at least one entry; otherwise
        // the list stays empty.
        if (Util.allAppsModels != null && Util.allAppsModels.size() > 0) {
            allAppsAdapter = new MoreAppsListAdapter(this, Util.allAppsModels);
            list_all_apps.setAdapter(allAppsAdapter);
        }
    }

    /**
     * The cache is static, so the adapter's static helpers can reach it, but each onCreate
     * replaces it with a new, empty cache.
     */
    static LruCache<String, Bitmap> mMemoryCache;

    /**
     * Stores only when the key is absent and the bitmap is non-null, so the first bitmap cached
     * for a URL is kept and later ones are dropped.
     */
    public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            if (bitmap != null)
                mMemoryCache.put(key, bitmap);
        }
    }

    /**
     * Returns null on a miss; it throws NullPointerException if called before onCreate has created
     * the cache, or with a null key.
     */
    public static Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    AdView adView;
    AdRequest adRequest;
    InterstitialAd interstitialAd;

    /**
     * Runs on every resume, so the banner is reloaded and a fresh interstitial replaces the
     * previous one each time the screen comes back.
     */
    protected void onResume() {
        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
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
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_save_unit_id));
        interstitialAd.loadAd(adRequest);
        // Only "home" and "back_press" navigate; any other value leaves the user on this screen
        // after the ad closes.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (ad_click_from.equals("home")) {
                    Intent intent = new Intent(SaveActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else if (ad_click_from.equals("back_press")) {
                    startActivity(new Intent(SaveActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
        super.onResume();
        Util.showRateDialog(this);
    }

    /**
     * Sends a viewed-content event with a value of 1.0 and the action string as its content type;
     * when offline, the event is skipped rather than queued.
     */
    private void FAnalytics(String action) {
        if (Util.isInternetAvailable(this)) {
            Bundle params = new Bundle();
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, action);
            logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, 1.0, params);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the screen happens only through finish()
        // here or in the interstitial's close listener.
        FAnalytics("CLICK_BACK_PRESS_SAVEACTIVITY");
        ad_click_from = "back_press";
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * The image field holds the cache lookup of the bind in progress. Each download keeps its
     * bitmap in its own variable and sets it only on a row still bound to its position.
     */
    private static class MoreAppsListAdapter extends RecyclerView.Adapter<MoreAppsListAdapter.ViewHolder> {
        Context context;
        ArrayList<MoreApplications> allAppsModels;
        Bitmap image = null;
        LayoutInflater layoutInflater;

        public MoreAppsListAdapter(Context appsActivity, ArrayList<MoreApplications> allAppsModels) {
            this.context = appsActivity;
            this.allAppsModels = allAppsModels;
            this.layoutInflater = LayoutInflater.from(appsActivity);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_apps_items, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.txt_app_name.setText(allAppsModels.get(position).getName());
            holder.txt_app_name.setSelected(true);
            // Icons are cached under their image URL string, and on a hit they are already
            // rounded.
            image = getBitmapFromMemCache(allAppsModels.get(position).getImage());
            if (image == null) {
                // On a cache miss, the bitmap is downloaded off the main thread. onPostExecute
                // then sets it on this holder, on the main thread, if it still shows this row.
                AsyncTask<Void, Void, Bitmap> imageAsyncTask = new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected void onPostExecute(Bitmap image) {
                        super.onPostExecute(image);
                        // The holder may have been recycled for another row while the download
                        // ran; in that case the bitmap is not shown here, though it is still
                        // cached for the next bind.
                        if (holder.getAdapterPosition() == position)
                            holder.img_app.setImageBitmap(image);
                    }

                    protected Bitmap doInBackground(Void... urls) {
                        Bitmap image = null;
                        try {

                            // Opens the icon URL, decodes the stream, rounds the corners, then
                            // caches the result under the same URL key used for the lookup.
                            URL url = new URL(allAppsModels.get(position).getImage());
                            InputStream inputStream = url.openConnection().getInputStream();
                            image = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();
                            // Rounding before caching lets a later cache hit set the bitmap
                            // directly without processing it again.
                            image = Util.getRoundedCornerBitmap(image);
                            addBitmapToMemoryCache(allAppsModels.get(position).getImage(), image);
                        } catch (IOException e) {
                            System.out.println(e);
                        }
                        image = Util.getRoundedCornerBitmap(image);
                        return image;
                    }
                };
                // execute() runs these tasks one after another on AsyncTask's default serial
                // executor, so icons load in the order they are bound.
                imageAsyncTask.execute();
            } else {
                holder.img_app.setImageBitmap(image);
            }
            holder.lay_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    // The row opens its model's link with ACTION_VIEW through the context given to
                    // the constructor, which is the activity.
                    browserIntent.setData(Uri.parse(allAppsModels.get(position).getLink()));
                    context.startActivity(browserIntent);
                }
            });
        }

        @Override
        public long getItemId(int position) {
            // Item IDs are the positions, so they change whenever entries are reordered.
            return position;
        }

        @Override
        public int getItemCount() {
            return allAppsModels.size();
        }


        /**
         * Looks up the name, icon and clickable row container once per inflated row, so binding
         * does not repeat findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_app_name;
            ImageView img_app;
            RelativeLayout lay_main;

            public ViewHolder(View view) {
                super(view);
                txt_app_name = view.findViewById(R.id.txt_app_name);
                img_app = view.findViewById(R.id.img_app);
                lay_main = view.findViewById(R.id.lay_main);

            }
        }



    }
}
