/*
 * Builds a photo collage: one of seventy frame layouts is inflated into a holder view, each frame
 * slot is filled from the gallery, and the holder is captured as a bitmap for NextActivity. Static
 * fields carry state across screens: Util holds the layout position, background list and index,
 * nine slot bitmaps and the captured collage, and flags on BackgroundImage_Adapter and
 * NextActivity ask onCreate to restore a background or the slots. setLayoutDynamically must run
 * before anything touches slot views, because it re-finds and rewires them for each layout. Next
 * and back both set ad_click_from, then either show the interstitial, whose close handler finishes
 * the move, or navigate at once.
 */
package com.vc.studio.photocollagemaker.photo.collage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.vc.studio.photocollagemaker.photo.collage.Adapter.CollegeImagegrid_Adapter;
import com.vc.studio.photocollagemaker.photo.collage.Custom.RecyclerTouchListener;
import com.vc.studio.photocollagemaker.photo.collage.Custom.Util;
import com.vc.studio.photocollagemaker.photo.collage.MultiTouch.MultiTouchListener;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class EditActivity extends AppCompatActivity {

    ImageView ivBack;

    RecyclerView imagerecycle;

    /**
     * Per-slot placeholder views that open the gallery picker. Each is hidden once its slot shows
     * a photo, and each is null when the current layout has no such slot.
     */
    private ImageView img1, img2, img3, img4, img5, img6, img7, img8, img9;

    /**
     * The layout view currently inside collageHolder. It is kept so the next setLayoutDynamically
     * call can remove it before adding the new one.
     */
    View dynamic_content;
    /**
     * Container found by the id dynamic_content. Its drawing cache becomes the collage bitmap when
     * Next is pressed.
     */
    FrameLayout collageHolder;

    LinearLayout selectlayout,selectbackground,ll_addLayout,ll_addBackground;
    RecyclerView recyclerView_Background;
    /**
     * Listener now attached to the background list. It is kept so it can be removed before a new
     * one is added on each layout change.
     */
    RecyclerTouchListener backgroundTouchListener;
    ImageView iv_addLayout,iv_addLayoutSelect,iv_addbackground,iv_addbackgroundSelect;
    TextView tv_Layout,tv_background;

    /**
     * Background view inside the current layout, re-found on every layout change. It is null when
     * the layout has no view with that id, which is why every use checks for null.
     */
    LinearLayout llBackground;
    /**
     * Photo views for slots one to nine, looked up across the whole activity after each layout is
     * inflated. Slots the layout lacks come back null.
     */
    ImageView imageView1,imageView2,imageView3,imageView4,imageView5,imageView6,imageView7,imageView8,imageView9,btnnext;
    RelativeLayout rlScreenShot;

    RelativeLayout.LayoutParams params1,params2,params3,params4,params5,params6,params7,params8,params9;

    /**
     * Shared panel animations. Both panels start the same two instances, so each show or hide call
     * replaces the listener set by the previous one.
     */
    Animation bottomToTopSwipe,topToBottomSwipe;

    CollegeImagegrid_Adapter imagegrid_adapter;

    /**
     * Slot containers of the current layout. A null entry means the layout has no such slot, and
     * its wiring block is then skipped.
     */
    private View includeView1, includeView2, includeView3, includeView4, includeView5, includeView6, includeView7, includeView8, includeView9;

    /**
     * Backing view of each slot, given a dark grey background so an empty slot stays visible.
     */
    ImageView pView1, pView2, pView3, pView4, pView5, pView6, pView7, pView8, pView9;

    TextView txt_choose_layout;

    AdView adView;
    AdRequest adRequest;

    AppEventsLogger logger;

    InterstitialAd interstitialAd;
    /**
     * Holds "next_press" or "back_press". It is set just before every interstitial show() in this
     * class, so the close handler knows which navigation to finish.
     */
    String ad_click_from;
    /**
     * Font loaded once in onCreate and applied to the three label views.
     */
    Typeface tf;

    /**
     * The background list must have its adapter before setLayoutDynamically runs, because that
     * call attaches a touch listener to it. The slot restore at the end needs the views that
     * setLayoutDynamically finds.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        logger = AppEventsLogger.newLogger(this);

        txt_choose_layout = findViewById(R.id.txt_choose_layout);
        // The file name must match a font in the app's assets, otherwise createFromAsset throws
        // and the screen fails to open.
        tf = Typeface.createFromAsset(getAssets(), "BubbleboddyNeue-Light Trial.ttf");

        txt_choose_layout.setTypeface(tf);

        imagerecycle = findViewById(R.id.imagerecycle);

        // Horizontal list of background choices. A tap's position indexes Util.background through
        // the listener added in setLayoutDynamically.
        recyclerView_Background = findViewById(R.id.recyclerView_Background);
        BackgroundImage_Adapter backgroundImage_adapter = new BackgroundImage_Adapter(getApplicationContext());
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(EditActivity.this,
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView_Background.setLayoutManager(layoutManager1);
        recyclerView_Background.setAdapter(backgroundImage_adapter);


        // Opens with the layout chosen on the previous screen. Util.selected_layout_position must
        // be between 0 and 69, as those are the only positions setLayoutDynamically maps.
        setLayoutDynamically(Util.selected_layout_position);

        // Horizontal list of layout thumbnails. Its positions use the same 0 to 69 numbering as
        // setLayoutDynamically.
        imagegrid_adapter = new CollegeImagegrid_Adapter(getApplicationContext());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(EditActivity.this,
                LinearLayoutManager.HORIZONTAL, false);
        imagerecycle.setLayoutManager(layoutManager);
        imagerecycle.setAdapter(imagegrid_adapter);

        // A tap re-inflates the collage with the tapped layout, so tapping the third thumbnail,
        // position 2, loads R.layout.three. setLayoutDynamically does not reapply
        // Util.frameBitmapN, so the new layout shows empty slots while the stored bitmaps stay
        // set.
        imagerecycle.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), imagerecycle, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                setLayoutDynamically(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // A background picked elsewhere is applied once to the new layout through
        // Util.backgroundposition. The flag is cleared first so a later onCreate does not apply it
        // again.
        if (BackgroundImage_Adapter.selectbackgroundimg) {
            BackgroundImage_Adapter.selectbackgroundimg = false;
            if (llBackground != null)
                llBackground.setBackgroundResource(Util.background[Util.backgroundposition]);
        }

        // Coming back from NextActivity restores each slot whose bitmap is still stored in Util.
        // Each slot is handled on its own, so with only slots 1 and 3 filled just those two get
        // images and gesture handling. Clearing the flag first keeps a later onCreate from
        // restoring again.
        if (NextActivity.backedit) {
            NextActivity.backedit = false;

            // The same three steps as a fresh pick in onActivityResult: show the bitmap, hide the
            // placeholder, attach the pan and zoom listener.
            if (Util.frameBitmap1 != null) {
                imageView1.setImageBitmap(Util.frameBitmap1);
                img1.setVisibility(View.GONE);
                imageView1.setOnTouchListener(new MultiTouchListener());
            }

            if (Util.frameBitmap2 != null) {
                imageView2.setImageBitmap(Util.frameBitmap2);
                img2.setVisibility(View.GONE);
                imageView2.setOnTouchListener(new MultiTouchListener());
            }

            if (Util.frameBitmap3 != null) {
                imageView3.setImageBitmap(Util.frameBitmap3);
                img3.setVisibility(View.GONE);
                imageView3.setOnTouchListener(new MultiTouchListener());
            }

            if (Util.frameBitmap4 != null) {
                imageView4.setImageBitmap(Util.frameBitmap4);
                img4.setVisibility(View.GONE);
                imageView4.setOnTouchListener(new MultiTouchListener());
            }

            if (Util.frameBitmap5 != null) {
                imageView5.setImageBitmap(Util.frameBitmap5);
                img5.setVisibility(View.GONE);
                imageView5.setOnTouchListener(new MultiTouchListener());
            }

            if (Util.frameBitmap6 != null) {
                imageView6.setImageBitmap(Util.frameBitmap6);
                img6.setVisibility(View.GONE);
                imageView6.setOnTouchListener(new MultiTouchListener());
            }

            if (Util.frameBitmap7 != null) {
                imageView7.setImageBitmap(Util.frameBitmap7);
                img7.setVisibility(View.GONE);
                imageView7.setOnTouchListener(new MultiTouchListener());
            }

            if (Util.frameBitmap8 != null) {
                imageView8.setImageBitmap(Util.frameBitmap8);
                img8.setVisibility(View.GONE);
                imageView8.setOnTouchListener(new MultiTouchListener());
            }

            if (Util.frameBitmap9 != null) {
                imageView9.setImageBitmap(Util.frameBitmap9);
                img9.setVisibility(View.GONE);
                imageView9.setOnTouchListener(new MultiTouchListener());
            }

        }

    }

    /**
     * Ads are set up on every resume, so each return to this screen creates and loads a new
     * InterstitialAd with a new close handler.
     */
    @Override
    protected void onResume() {

        // The app id is read from string resources. Initialization comes before the banner and
        // interstitial requests below.
        MobileAds.initialize(EditActivity.this, getResources().getString(R.string.app_id));

        adView = findViewById(R.id.adView);
        // One request object is used for both the banner and the interstitial.
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_edit_unit_id));

        interstitialAd.loadAd(adRequest);

        // Closing the interstitial carries out the navigation that was postponed while it was
        // shown. Any other value of ad_click_from would leave the user on this screen.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (ad_click_from.equals("back_press")) {
                    // These flags match the no-ad branch of onBackPressed. CLEAR_TOP drops
                    // activities above an existing SelectLayoutActivity and NO_HISTORY keeps it
                    // off the back stack once it is left.
                    Intent i = new Intent(EditActivity.this, SelectLayoutActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(i);
                    finish();
                } else if (ad_click_from.equals("next_press")) {
                    // Util.collageBitmap was set by the Next click before the ad showed, so
                    // NextActivity gets the captured collage.
                    startActivity(new Intent(getApplicationContext(), NextActivity.class));
                    finish();
                }

            }
        });

        // super.onResume runs after the ad setup rather than first. Nothing in the setup depends
        // on it.
        super.onResume();
    }


    /**
     * Swaps the collage to the layout for a position from 0 to 69, then re-finds every slot view
     * and rewires all listeners, because the old views were removed with the old layout. For
     * example, position 12 picks R.layout.thrteen. No other value selects a layout, and layout
     * would stay 0.
     */
    private void setLayoutDynamically(int position) {
        collageHolder = findViewById(R.id.dynamic_content);
        // On the first call nothing has been inflated yet. Later calls remove the old layout
        // first, so the activity-wide findViewById lookups below can only find the new layout's
        // views.
        if (dynamic_content != null) {
            collageHolder.removeView(dynamic_content);
        }
        int layout = 0;
        switch (position) {
            case 0: {
                layout = (R.layout.one);
                break;
            }
            case 1: {
                layout = (R.layout.two);
                break;
            }
            case 2: {
                layout = (R.layout.three);
                break;
            }
            case 3: {
                layout = (R.layout.four);
                break;
            }
            case 4: {
                layout = (R.layout.five);
                break;
            }
            case 5: {
                layout = (R.layout.six);
                break;
            }
            case 6: {
                layout = (R.layout.seven);
                break;
            }
            case 7: {
                layout = (R.layout.eight);
                break;
            }
            case 8: {
                layout = (R.layout.nine);
                break;
            }
            case 9: {
                layout = (R.layout.ten);
                break;
            }
            case 10: {
                layout = (R.layout.eleven);
                break;
            }
            case 11: {
                layout = (R.layout.twelve);
                break;
            }
            case 12: {
                layout = (R.layout.thrteen);
                break;
            }
            case 13: {
                layout = (R.layout.fourteen);
                break;
            }
            case 14: {
                layout = (R.layout.fifteen);
                break;
            }
            case 15: {
                layout = (R.layout.sixteen);
                break;
            }
            case 16: {
                layout = (R.layout.seventeen);
                break;
            }
            case 17: {
                layout = (R.layout.eighteen);
                break;
            }
            case 18: {
                layout = (R.layout.nineteen);
                break;
            }
            case 19: {
                layout = (R.layout.tweenty);
                break;
            }
            case 20: {
                layout = (R.layout.tweenty_one);
                break;
            }
            case 21: {
                layout = (R.layout.tweenty_two);
                break;
            }
            case 22: {
                layout = (R.layout.twenty_three);
                break;
            }
            case 23: {
                layout = (R.layout.twenty_four);
                break;
            }
            case 24: {
                layout = (R.layout.twenty_five);
                break;
            }
            case 25: {
                layout = (R.layout.twenty_six);
                break;
            }
            case 26: {
                layout = (R.layout.twenty_seven);
                break;
            }
            case 27: {
                layout = (R.layout.twenty_eight);
                break;
            }
            case 28: {
                layout = (R.layout.twenty_nine);
                break;
            }
            case 29: {
                layout = (R.layout.thirty);
                break;
            }
            case 30: {
                layout = (R.layout.thirty_one);
                break;
            }
            case 31: {
                layout = (R.layout.thirty_two);
                break;
            }
            case 32: {
                layout = (R.layout.thirty_three);
                break;
            }
            case 33: {
                layout = (R.layout.thirty_four);
                break;
            }
            case 34: {
                layout = (R.layout.thirty_five);
                break;
            }
            case 35: {
                layout = (R.layout.thirty_six);
                break;
            }
            case 36: {
                layout = (R.layout.thirty_seven);
                break;
            }
            case 37: {
                layout = (R.layout.thirty_eight);
                break;
            }
            case 38: {
                layout = (R.layout.thirty_nine);
                break;
            }
            case 39: {
                layout = (R.layout.fourty);
                break;
            }
            case 40: {
                layout = (R.layout.fourty_one);
                break;
            }
            case 41: {
                layout = (R.layout.fourty_two);
                break;
            }
            case 42: {
                layout = (R.layout.fourty_three);
                break;
            }
            case 43: {
                layout = (R.layout.fourty_four);
                break;
            }
            case 44: {
                layout = (R.layout.fourty_five);
                break;
            }
            case 45: {
                layout = (R.layout.fourty_six);
                break;
            }
            case 46: {
                layout = (R.layout.fourty_seven);
                break;
            }
            case 47: {
                layout = (R.layout.fourty_eight);
                break;
            }
            case 48: {
                layout = (R.layout.fourty_nine);
                break;
            }
            case 49: {
                layout = (R.layout.fifty);
                break;
            }
            case 50: {
                layout = (R.layout.fifty_one);
                break;
            }
            case 51: {
                layout = (R.layout.fifty_two);
                break;
            }
            case 52: {
                layout = (R.layout.fifty_three);
                break;
            }
            case 53: {
                layout = (R.layout.fifty_four);
                break;
            }
            case 54: {
                layout = (R.layout.fifty_five);
                break;
            }
            case 55: {
                layout = (R.layout.fifty_six);
                break;
            }
            case 56: {
                layout = (R.layout.fifty_seven);
                break;
            }
            case 57: {
                layout = (R.layout.fifty_eight);
                break;
            }
            case 58: {
                layout = (R.layout.fifty_nine);
                break;
            }
            case 59: {
                layout = (R.layout.sixty);
                break;
            }
            case 60: {
                layout = (R.layout.sixty_one);
                break;
            }
            case 61: {
                layout = (R.layout.sixty_two);
                break;
            }
            case 62: {
                layout = (R.layout.sixty_three);
                break;
            }
            case 63: {
                layout = (R.layout.sixty_four);
                break;
            }
            case 64: {
                layout = (R.layout.sixty_five);
                break;
            }
            case 65: {
                layout = (R.layout.sixty_six);
                break;
            }
            case 66: {
                layout = (R.layout.sixty_seven);
                break;
            }
            case 67: {
                layout = (R.layout.sixty_eight);
                break;
            }
            case 68: {
                layout = (R.layout.sixty_nine);
                break;
            }
            case 69: {
                layout = (R.layout.seventy);
                break;
            }
        }

        // With no parent passed to inflate, the root's layout_ attributes are not applied; addView
        // gives the new root the holder's default layout params.
        dynamic_content = getLayoutInflater().inflate(layout, null);
        collageHolder.addView(dynamic_content);

        // Looked up inside the new layout only, so a layout without this id leaves llBackground
        // null and background taps do nothing.
        llBackground = dynamic_content.findViewById(R.id.llBackground);

        // The click handler reads the llBackground field when the click happens, so it always
        // colours the layout currently shown. The position indexes Util.background. The listener
        // of the previous layout is removed first, so a tap runs one handler.
        recyclerView_Background.removeOnItemTouchListener(backgroundTouchListener);
        backgroundTouchListener = new RecyclerTouchListener(getApplicationContext(), recyclerView_Background, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                if (llBackground != null)
                    llBackground.setBackgroundResource(Util.background[position]);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });
        recyclerView_Background.addOnItemTouchListener(backgroundTouchListener);

        // setOnClickListener replaces any earlier handler, so repeated layout changes still leave
        // one Next handler.
        btnnext = findViewById(R.id.btnnext);
        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FAnalytics("CLICK_NEXT_BTN_EDITACTIVITY");
                // The cache is built from the holder at its current state, so slot photos already
                // moved or zoomed are captured as shown.
                collageHolder.setDrawingCacheEnabled(true);
                collageHolder.buildDrawingCache(true);
                // The cached bitmap is copied because disabling the drawing cache on the next line
                // releases it. The copy becomes the collage passed on through Util.collageBitmap.
                Util.collageBitmap = Bitmap.createBitmap(collageHolder.getDrawingCache());
                collageHolder.setDrawingCacheEnabled(false);
                // The navigation label is set before show(), because the ad's close handler reads
                // it to start NextActivity.
                ad_click_from = "next_press";
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), NextActivity.class));
                    finish();
                }
            }
        });


        // Loaded again on each layout change. The show and hide helpers always use whichever
        // instances these fields hold at the time.
        bottomToTopSwipe = AnimationUtils.loadAnimation(EditActivity.this, R.anim.down_to_top_swipe);
        topToBottomSwipe = AnimationUtils.loadAnimation(EditActivity.this, R.anim.top_to_down_swipe);

        // These views belong to the activity layout, not to the inflated collage, so they survive
        // layout swaps but are looked up again each time.
        selectlayout = findViewById(R.id.selectLayout);
        selectbackground = findViewById(R.id.selectbackground);
        ll_addLayout = findViewById(R.id.ll_addLayout);
        ll_addBackground = findViewById(R.id.ll_addBackground);
        iv_addLayout = findViewById(R.id.iv_addLayout);
        iv_addLayoutSelect = findViewById(R.id.iv_addLayoutSelect);
        iv_addbackground = findViewById(R.id.iv_addbackground);
        iv_addbackgroundSelect = findViewById(R.id.iv_addbackgroundSelect);
        tv_Layout = findViewById(R.id.tv_Layout);
        tv_background = findViewById(R.id.tv_background);

        tv_Layout.setTypeface(tf);
        tv_background.setTypeface(tf);

        // Toggles the layout panel and first closes the background panel if it is open. Only
        // VISIBLE and GONE are handled; a panel left INVISIBLE matches neither branch, and the tap
        // changes nothing.
        selectlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FAnalytics("CLICK_LAYOUT_BTN_EDITACTIVITY");
                if (ll_addBackground.getVisibility() == View.VISIBLE) {
                    hideBackgroundUI();
                }
                if (ll_addLayout.getVisibility() == View.VISIBLE) {
                    Log.e("Select Layout", "Is clicked ------------- If Visible");
                    hideLayoutUI();
                } else if (ll_addLayout.getVisibility() == View.GONE) {
                    Log.e("Select Layout", "Is clicked ------------- If Invisible");
                    showLayoutUI();

                    // The panel is made visible at once as well as in the animation's start
                    // callback, so a second tap during the animation already sees VISIBLE and
                    // hides it.
                    ll_addLayout.setVisibility(View.VISIBLE);
                    iv_addLayout.setVisibility(View.GONE);
                    iv_addLayoutSelect.setVisibility(View.VISIBLE);
                    tv_Layout.setTextColor(Color.parseColor("#4B63FF"));
                }
            }
        });

        // Mirror of the layout toggle for the background panel, with the same VISIBLE and GONE
        // rule.
        selectbackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FAnalytics("CLICK_BACKGROUND_BTN_EDITACTIVITY");
                if (ll_addLayout.getVisibility() == View.VISIBLE) {
                    hideLayoutUI();
                }
                if (ll_addBackground.getVisibility() == View.VISIBLE) {
                    Log.e("Select Background", "Is clicked ------------- If Visible");
                    hideBackgroundUI();
                } else if (ll_addBackground.getVisibility() == View.GONE) {
                    Log.e("Select Background", "Is clicked ------------- If Invisible");
                    showBackgroundUI();

                    ll_addBackground.setVisibility(View.VISIBLE);
                    iv_addbackground.setVisibility(View.GONE);
                    iv_addbackgroundSelect.setVisibility(View.VISIBLE);
                    tv_background.setTextColor(Color.parseColor("#4B63FF"));
                }
            }
        });

        ivBack = findViewById(R.id.ivBack);

        // These ids may be missing from the current layout; the lookup then gives null, and any
        // use of that slot must check for it.
        imageView1 = findViewById(R.id.imageview1);
        imageView2 = findViewById(R.id.imageview2);
        imageView3 = findViewById(R.id.imageview3);
        imageView4 = findViewById(R.id.imageview4);
        imageView5 = findViewById(R.id.imageview5);
        imageView6 = findViewById(R.id.imageview6);
        imageView7 = findViewById(R.id.imageview7);
        imageView8 = findViewById(R.id.imageview8);
        imageView9 = findViewById(R.id.imageview9);

        // Frame view
        includeView1 = findViewById(R.id.view1);
        includeView2 = findViewById(R.id.view2);
        includeView3 = findViewById(R.id.view3);
        includeView4 = findViewById(R.id.view4);
        includeView5 = findViewById(R.id.view5);
        includeView6 = findViewById(R.id.view6);
        includeView7 = findViewById(R.id.view7);
        includeView8 = findViewById(R.id.view8);
        includeView9 = findViewById(R.id.view9);

        // Wires slot 1 when the layout has it. Its placeholder opens the gallery with request code
        // 123, and onActivityResult maps that code back to this slot, so each slot's code must
        // stay the same in both places.
        if (includeView1 != null) {
            pView1 = includeView1.findViewById(R.id.photoSortrViewOne);
            img1 = includeView1.findViewById(R.id.ivOne);
            img1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    FAnalytics("CLICK_FRAME1_EDITACTIVITY");
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, 123);
                }
            });

            // A dark grey backing shows the slot's bounds before a photo is picked.
            pView1.setBackgroundColor(Color.DKGRAY);

            params1 = (RelativeLayout.LayoutParams) pView1
                    .getLayoutParams();
            params1 = (RelativeLayout.LayoutParams) img1
                    .getLayoutParams();
        }

        // Slot 2 follows the same pattern with request code 234.
        if (includeView2 != null) {
            pView2 = includeView2.findViewById(R.id.photoSortrViewTwo);
            img2 = includeView2.findViewById(R.id.ivTwo);
            img2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    FAnalytics("CLICK_FRAME2_EDITACTIVITY");
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, 234);
                }
            });
            pView2.setBackgroundColor(Color.DKGRAY);

            params2 = (RelativeLayout.LayoutParams) pView2
                    .getLayoutParams();
            params2 = (RelativeLayout.LayoutParams) img2
                    .getLayoutParams();
        }

        // Slot 3 uses request code 345.
        if (includeView3 != null) {
            pView3 = includeView3.findViewById(R.id.photoSortrViewThree);
            img3 = includeView3.findViewById(R.id.ivThree);
            img3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    FAnalytics("CLICK_FRAME3_EDITACTIVITY");
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, 345);
                }
            });
            pView3.setBackgroundColor(Color.DKGRAY);

            params3 = (RelativeLayout.LayoutParams) pView3
                    .getLayoutParams();
            params3 = (RelativeLayout.LayoutParams) img3
                    .getLayoutParams();
        }

        // Slot 4 uses request code 456.
        if (includeView4 != null) {
            pView4 = includeView4.findViewById(R.id.photoSortrViewFour);
            img4 = includeView4.findViewById(R.id.ivFour);
            img4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    FAnalytics("CLICK_FRAME4_EDITACTIVITY");
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, 456);
                }
            });
            pView4.setBackgroundColor(Color.DKGRAY);

            params4 = (RelativeLayout.LayoutParams) pView4
                    .getLayoutParams();
            params4 = (RelativeLayout.LayoutParams) img4
                    .getLayoutParams();
        }

        // Slot 5 uses request code 567.
        if (includeView5 != null) {
            pView5 = includeView5.findViewById(R.id.photoSortrViewFive);
            img5 = includeView5.findViewById(R.id.ivFive);
            img5.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    FAnalytics("CLICK_FRAME5_EDITACTIVITY");
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, 567);
                }
            });
            pView5.setBackgroundColor(Color.DKGRAY);

            params5 = (RelativeLayout.LayoutParams) pView5
                    .getLayoutParams();
            params5 = (RelativeLayout.LayoutParams) img5
                    .getLayoutParams();
        }

        // Slot 6 uses request code 678.
        if (includeView6 != null) {
            pView6 = includeView6.findViewById(R.id.photoSortrViewSix);
            img6 = includeView6.findViewById(R.id.ivSix);
            img6.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    FAnalytics("CLICK_FRAME6_EDITACTIVITY");
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, 678);
                }
            });
            pView6.setBackgroundColor(Color.DKGRAY);

            params6 = (RelativeLayout.LayoutParams) pView6
                    .getLayoutParams();
            params6 = (RelativeLayout.LayoutParams) img6
                    .getLayoutParams();
        }

        // Slot 7 uses request code 789.
        if (includeView7 != null) {
            pView7 = includeView7.findViewById(R.id.photoSortrViewSeven);
            img7 = includeView7.findViewById(R.id.ivSeven);
            img7.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    FAnalytics("CLICK_FRAME7_EDITACTIVITY");
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, 789);
                }
            });
            pView7.setBackgroundColor(Color.DKGRAY);

            params7 = (RelativeLayout.LayoutParams) pView7
                    .getLayoutParams();
            params7 = (RelativeLayout.LayoutParams) img7
                    .getLayoutParams();
        }

        // Slot 8 uses request code 897, which must match its case in onActivityResult.
        if (includeView8 != null) {
            pView8 = includeView8.findViewById(R.id.photoSortrViewEight);
            img8 = includeView8.findViewById(R.id.ivEight);
            img8.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    FAnalytics("CLICK_FRAME8_EDITACTIVITY");
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, 897);
                }
            });
            pView8.setBackgroundColor(Color.DKGRAY);

            params8 = (RelativeLayout.LayoutParams) pView8
                    .getLayoutParams();
            params8 = (RelativeLayout.LayoutParams) img8
                    .getLayoutParams();
        }

        // Slot 9 uses request code 987.
        if (includeView9 != null) {
            pView9 = includeView9.findViewById(R.id.photoSortrViewNine);
            img9 = includeView9.findViewById(R.id.ivNine);
            img9.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    FAnalytics("CLICK_FRAME9_EDITACTIVITY");
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, 987);
                }
            });
            pView9.setBackgroundColor(Color.DKGRAY);

            params9 = (RelativeLayout.LayoutParams) pView9
                    .getLayoutParams();
            params9 = (RelativeLayout.LayoutParams) img9
                    .getLayoutParams();
        }


        // The on-screen back arrow goes through onBackPressed, so it gets the same bitmap cleanup
        // and ad handling as the system back key.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditActivity.this.onBackPressed();
            }
        });

    }

    /**
     * Logs a viewed-content event with the given name as its content type and a value of 1. When
     * Util.isInternetAvailable reports no connection, the event is never handed to the logger and
     * is dropped.
     */
    private void FAnalytics(String item_name) {

        if (Util.isInternetAvailable(EditActivity.this)) {
            Bundle params = new Bundle();
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, item_name);
            logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, 1, params);
        }

    }

    /**
     * Puts a gallery pick into the slot whose request code started it. Results other than
     * RESULT_OK, and codes that match no case, leave every slot unchanged. Each pick overwrites
     * the slot's stored bitmap in Util, so NextActivity and a later restore see the newest photo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 123:

                    // With RESULT_OK the picker's intent carries the chosen image's URI.
                    Uri selectedImage1 = data.getData();
                    InputStream iStream1 = null;

                    try {

                        // The URI is opened through the content resolver, so images from any
                        // provider the picker returns can be read.
                        iStream1 = getContentResolver().openInputStream(selectedImage1);
                        // decodeStream returns null when the data cannot be decoded. That null
                        // would be stored and shown, with the placeholder still hidden.
                        Util.frameBitmap1 = BitmapFactory.decodeStream(iStream1);
                        imageView1.setImageBitmap(Util.frameBitmap1);
                        img1.setVisibility(View.GONE);
                        // setOnTouchListener replaces any earlier listener, so picking again for
                        // the same slot leaves one gesture handler.
                        imageView1.setOnTouchListener(new MultiTouchListener());

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;

                case 234:

                    // Same steps as slot 1, for the slot that used request code 234.
                    Uri selectedImage2 = data.getData();
                    InputStream iStream2 = null;

                    try {


                        iStream2 = getContentResolver().openInputStream(selectedImage2);
                        Util.frameBitmap2 = BitmapFactory.decodeStream(iStream2);
                        imageView2.setImageBitmap(Util.frameBitmap2);
                        img2.setVisibility(View.GONE);
                        imageView2.setOnTouchListener(new MultiTouchListener());

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;

                case 345:

                    Uri selectedImage3 = data.getData();
                    InputStream iStream3 = null;
                    try {

                        iStream3 = getContentResolver().openInputStream(selectedImage3);
                        Util.frameBitmap3 = BitmapFactory.decodeStream(iStream3);
                        imageView3.setImageBitmap(Util.frameBitmap3);
                        img3.setVisibility(View.GONE);
                        imageView3.setOnTouchListener(new MultiTouchListener());

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;

                case 456:

                    Uri selectedImage4 = data.getData();
                    InputStream iStream4 = null;
                    try {

                        iStream4 = getContentResolver().openInputStream(selectedImage4);
                        Util.frameBitmap4 = BitmapFactory.decodeStream(iStream4);
                        imageView4.setImageBitmap(Util.frameBitmap4);
                        img4.setVisibility(View.GONE);
                        imageView4.setOnTouchListener(new MultiTouchListener());

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;

                case 567:

                    Uri selectedImage5 = data.getData();
                    InputStream iStream5 = null;
                    try {

                        iStream5 = getContentResolver().openInputStream(selectedImage5);
                        Util.frameBitmap5 = BitmapFactory.decodeStream(iStream5);
                        imageView5.setImageBitmap(Util.frameBitmap5);
                        img5.setVisibility(View.GONE);
                        imageView5.setOnTouchListener(new MultiTouchListener());

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;

                case 678:

                    Uri selectedImage6 = data.getData();
                    InputStream iStream6 = null;
                    try {

                        iStream6 = getContentResolver().openInputStream(selectedImage6);
                        Util.frameBitmap6 = BitmapFactory.decodeStream(iStream6);
                        imageView6.setImageBitmap(Util.frameBitmap6);
                        img6.setVisibility(View.GONE);
                        imageView6.setOnTouchListener(new MultiTouchListener());

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;

                case 789:

                    Uri selectedImage7 = data.getData();
                    InputStream iStream7 = null;
                    try {

                        iStream7 = getContentResolver().openInputStream(selectedImage7);
                        Util.frameBitmap7 = BitmapFactory.decodeStream(iStream7);
                        imageView7.setImageBitmap(Util.frameBitmap7);
                        img7.setVisibility(View.GONE);
                        imageView7.setOnTouchListener(new MultiTouchListener());

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;

                case 897:

                    Uri selectedImage8 = data.getData();
                    InputStream iStream8 = null;
                    try {

                        iStream8 = getContentResolver().openInputStream(selectedImage8);
                        Util.frameBitmap8 = BitmapFactory.decodeStream(iStream8);
                        imageView8.setImageBitmap(Util.frameBitmap8);
                        img8.setVisibility(View.GONE);
                        imageView8.setOnTouchListener(new MultiTouchListener());

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;

                case 987:

                    Uri selectedImage9 = data.getData();
                    InputStream iStream9 = null;
                    try {

                        iStream9 = getContentResolver().openInputStream(selectedImage9);
                        // Same steps as slot 1, for the slot that used request code 987.
                        Util.frameBitmap9 = BitmapFactory.decodeStream(iStream9);
                        imageView9.setImageBitmap(Util.frameBitmap9);
                        img9.setVisibility(View.GONE);
                        imageView9.setOnTouchListener(new MultiTouchListener());

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Slides the layout panel out and marks the Layout tab as unselected only when the animation
     * ends, so the panel stays visible while it slides. The listener is set right after
     * startAnimation, before the first animation frame, so the end callback still fires.
     */
    private void hideLayoutUI() {
        ll_addLayout.startAnimation(bottomToTopSwipe);
        bottomToTopSwipe.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dark text colour and unselected icon mark the tab as inactive again.
                ll_addLayout.setVisibility(View.GONE);
                iv_addLayout.setVisibility(View.VISIBLE);
                iv_addLayoutSelect.setVisibility(View.GONE);
                tv_Layout.setTextColor(Color.parseColor("#212121"));
            }
        });

    }

    /**
     * Closes the background panel at once, without animation, so only one panel is ever open, then
     * slides the layout panel in.
     */
    private void showLayoutUI() {
        ll_addBackground.setVisibility(View.GONE);
        ll_addLayout.startAnimation(topToBottomSwipe);
        topToBottomSwipe.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The visible and selected state is applied as the animation starts, so the panel
                // is on screen while it slides in.
                ll_addLayout.setVisibility(View.VISIBLE);
                iv_addLayout.setVisibility(View.GONE);
                iv_addLayoutSelect.setVisibility(View.VISIBLE);
                tv_Layout.setTextColor(Color.parseColor("#4B63FF"));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
    }

    /**
     * Slides the background panel out. It shares bottomToTopSwipe with hideLayoutUI, so this
     * listener replaces theirs and the end callback acts on the background panel only.
     */
    private void hideBackgroundUI() {
        ll_addBackground.startAnimation(bottomToTopSwipe);
        bottomToTopSwipe.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_addBackground.setVisibility(View.GONE);
                iv_addbackground.setVisibility(View.VISIBLE);
                iv_addbackgroundSelect.setVisibility(View.GONE);
                tv_background.setTextColor(Color.parseColor("#212121"));
            }
        });
    }

    /**
     * Mirror of showLayoutUI: closes the layout panel at once, then slides the background panel
     * in.
     */
    private void showBackgroundUI() {
        ll_addLayout.setVisibility(View.GONE);
        ll_addBackground.startAnimation(topToBottomSwipe);
        topToBottomSwipe.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ll_addBackground.setVisibility(View.VISIBLE);
                iv_addbackground.setVisibility(View.GONE);
                iv_addbackgroundSelect.setVisibility(View.VISIBLE);
                tv_background.setTextColor(Color.parseColor("#4B63FF"));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
    }

    /**
     * Leaving backwards discards the collage in progress. The collage is taken off the screen and
     * the stored frame bitmaps are recycled and nulled, so no frame draws a recycled bitmap and the
     * next visit starts with empty frames and no restore on the backedit path.
     */
    @Override
    public void onBackPressed() {
        // Logged before any cleanup, while the screen is still shown.
        FAnalytics("CLICK_BACK_PRESS_EDITACTIVITY");
        collageHolder.removeView(dynamic_content);
        if (Util.frameBitmap1 != null) {
            Util.frameBitmap1.recycle();
            Util.frameBitmap1 = null;
        }

        if (Util.frameBitmap2 != null) {
            Util.frameBitmap2.recycle();
            Util.frameBitmap2 = null;
        }

        if (Util.frameBitmap3 != null) {
            Util.frameBitmap3.recycle();
            Util.frameBitmap3 = null;
        }

        if (Util.frameBitmap4 != null) {
            Util.frameBitmap4.recycle();
            Util.frameBitmap4 = null;
        }

        if (Util.frameBitmap5 != null) {
            Util.frameBitmap5.recycle();
            Util.frameBitmap5 = null;
        }

        if (Util.frameBitmap6 != null) {
            Util.frameBitmap6.recycle();
            Util.frameBitmap6 = null;
        }

        if (Util.frameBitmap7 != null) {
            Util.frameBitmap7.recycle();
            Util.frameBitmap7 = null;
        }

        if (Util.frameBitmap8 != null) {
            Util.frameBitmap8.recycle();
            Util.frameBitmap8 = null;
        }

        if (Util.frameBitmap9 != null) {
            Util.frameBitmap9.recycle();
            Util.frameBitmap9 = null;
        }

        // super.onBackPressed is not called. The screen finishes either below or in the
        // interstitial's close handler, both times going to SelectLayoutActivity.
        ad_click_from = "back_press";
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Intent i = new Intent(EditActivity.this, SelectLayoutActivity.class);
            // Same flags as the close handler in onResume; the two branches must stay in step so
            // the result is the same with or without an ad.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(i);
            finish();
        }

    }

}
