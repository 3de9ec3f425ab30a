/*
 * Static state shared by all screens. It holds the layout thumbnail and background resource tables
 * with the indices chosen from them, the nine frame pictures and the collage snapshot passed from
 * EditActivity to NextActivity, the more-apps list, and one progress dialog. Since everything is
 * static, values carry from one activity to the next until something overwrites them or the
 * process dies; nothing in this class clears them. The helpers check connectivity, show and hide
 * the loader, round a bitmap's corners and open a rate prompt.
 */
package com.vc.studio.photocollagemaker.photo.collage.Custom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.vc.studio.photocollagemaker.photo.collage.Model.MoreApplications;
import com.vc.studio.photocollagemaker.photo.collage.R;

import java.util.ArrayList;

/**
 * State shared by the screens and small helpers they all use.
 */
public class Util {
    /**
     * Layout thumbnails, in the order of EditActivity's switch: thumbnail N opens layout N+1.
     */
    public static int[] layout = {
            R.drawable.thumb1, R.drawable.thumb2, R.drawable.thumb3, R.drawable.thumb4, R.drawable.thumb5,
            R.drawable.thumb6, R.drawable.thumb7, R.drawable.thumb8, R.drawable.thumb9, R.drawable.thumb10,
            R.drawable.thumb11, R.drawable.thumb12, R.drawable.thumb13, R.drawable.thumb14, R.drawable.thumb15,
            R.drawable.thumb16, R.drawable.thumb17, R.drawable.thumb18, R.drawable.thumb19, R.drawable.thumb20,
            R.drawable.thumb21, R.drawable.thumb22, R.drawable.thumb23, R.drawable.thumb24, R.drawable.thumb25,
            R.drawable.thumb26, R.drawable.thumb27, R.drawable.thumb28, R.drawable.thumb29, R.drawable.thumb30,
            R.drawable.thumb31, R.drawable.thumb32, R.drawable.thumb33, R.drawable.thumb34, R.drawable.thumb35,
            R.drawable.thumb36, R.drawable.thumb37, R.drawable.thumb38, R.drawable.thumb39, R.drawable.thumb40,
            R.drawable.thumb41, R.drawable.thumb42, R.drawable.thumb43, R.drawable.thumb44, R.drawable.thumb45,
            R.drawable.thumb46, R.drawable.thumb47, R.drawable.thumb48, R.drawable.thumb49, R.drawable.thumb50,
            R.drawable.thumb51, R.drawable.thumb52, R.drawable.thumb53, R.drawable.thumb54, R.drawable.thumb55,
            R.drawable.thumb56, R.drawable.thumb57, R.drawable.thumb58, R.drawable.thumb59, R.drawable.thumb60,
            R.drawable.thumb61, R.drawable.thumb62, R.drawable.thumb63, R.drawable.thumb64, R.drawable.thumb65,
            R.drawable.thumb66, R.drawable.thumb67, R.drawable.thumb68, R.drawable.thumb69, R.drawable.thumb70
    };

    /**
     * Six background drawables. Background strip row N applies background[N] and records N in
     * backgroundposition, which EditActivityTest checks with N = 2.
     */
    public static int[] background = {
            R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6
    };

    /**
     * A 0-based index into layout. EditActivityTest sets it before building EditActivity and
     * expects index 0 to show a one-frame layout.
     */
    public static int selected_layout_position = 0;
    /**
     * A 0-based index into background for the last background picked. It stays 0 until the
     * background strip sets it.
     */
    public static int backgroundposition = 0;

    /** The more-apps list that MainActivity loads and SaveActivity shows. */
    public static ArrayList<MoreApplications> allAppsModels = new ArrayList<>();

    /** Pictures picked for frames 1 to 9, and the collage snapshot handed to NextActivity. */
    public static Bitmap frameBitmap1, frameBitmap2, frameBitmap3, frameBitmap4, frameBitmap5, frameBitmap6,
            frameBitmap7, frameBitmap8, frameBitmap9, collageBitmap;

    /**
     * Holds only the most recent dialog. Each OpenLoaderDialog call overwrites it, and
     * DismissLoader acts on whatever it holds at that moment.
     */
    private static ProgressDialog loader;

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, and the null test on the next
        // line turns that into false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void OpenLoaderDialog(Context context) {
        loader = new ProgressDialog(context);
        loader.setMessage("Loading...");
        // Back cannot close it; only DismissLoader does.
        loader.setCancelable(false);
        loader.show();
    }

    public static void DismissLoader(Context context) {
        // Does nothing when no loader was ever opened or the last one is already closed.
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
    }

    /** A copy with rounded corners; null for null (a failed download). */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // ARGB_8888 has an alpha channel, so pixels outside the rounded rectangle can stay fully
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The radius is a fifth of the shorter side. For example, a 200x100 bitmap gets 100 / 5 =
        // 20 pixels.
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 5f;
        // Draws an opaque rounded rectangle first, using the paint's default opaque colour, to act
        // as a mask for the next draw.
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        // SRC_IN keeps source pixels only where the destination is already opaque, so the picture
        // survives inside the mask and the corners stay transparent. Drawing the bitmap before the
        // mask would leave square corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The same rect is used as source and destination, so the picture is copied 1:1 with no
        // scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /** Asks the user to rate the app: the store page, as SaveActivity's rate button opens, or later. */
    public static void showRateDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy making collages, please rate us.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The store page is built from the running package name, so it follows the
                        // app's id with no edits. The "Later" button has a null listener, so it
                        // only closes the dialog.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
