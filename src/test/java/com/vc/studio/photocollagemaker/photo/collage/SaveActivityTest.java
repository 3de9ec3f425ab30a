/*
 * Checks the screen that shows a saved picture, whose file path arrives in the "path" extra. setUp
 * writes a 60×40 magenta PNG into the cache dir and keeps the ActivityController so a test can
 * pause and resume the activity afterwards. The tests cover the share, rate and home buttons, the
 * rate dialog shown on start and again after a resume, and the back key returning home.
 */
package com.vc.studio.photocollagemaker.photo.collage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveActivityTest {
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.vc.studio.photocollagemaker.photo.collage";
    private File file;
    private ActivityController<SaveActivity> controller;
    private SaveActivity activity;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        // The picture's colour also sets its file name, so each test rewrites the same file.
        file = Screens.picture(RuntimeEnvironment.getApplication().getCacheDir(), 60, 40, Color.MAGENTA);
        controller = Robolectric.buildActivity(SaveActivity.class, new Intent().putExtra("path", file.getPath())).setup();
        activity = controller.get();
        Screens.idle();
    }

    @Test
    public void showsTheSavedFileAndSharesRatesAndGoesHome() {
        ImageView shown = activity.findViewById(R.id.iv_editedImage);
        // (30, 20) is the centre of the 60×40 picture.
        assertEquals(Color.MAGENTA, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(30, 20));

        activity.findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The shared stream must be a file Uri of the very file that was shown.
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.img_rate).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_PAGE, rate.getDataString());

        activity.findViewById(R.id.img_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRateDialogOffersTheStorePageOrLaterAndBackGoesHome() {
        // The rate dialog must already be showing after setup, without any click.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
        // The positive button starts the store page through the application context, so the intent
        // is recorded on the application's shadow, not the activity's.
        assertEquals(STORE_PAGE, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // Pausing and resuming must show a new dialog instance, not the old one again.
        controller.pause().resume();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(again.isShowing());
        // The negative button only dismisses; it starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
