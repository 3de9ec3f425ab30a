/*
 * Exercises the decorating screen that follows the editor, seeded with a 300×300 green
 * Util.collageBitmap. setUp resets the app's statics and builds a fresh NextActivity, so
 * NextActivity.backedit and the frame bitmaps start cleared. The tests cover picking a font,
 * adding a sticker and choosing a frame; saving the decorated picture to the app's external
 * Pictures folder; and going back to an EditActivity that refills its frame from Util.
 */
package com.vc.studio.photocollagemaker.photo.collage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vc.studio.photocollagemaker.photo.collage.Custom.Global;
import com.vc.studio.photocollagemaker.photo.collage.Custom.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NextActivityTest {
    private NextActivity activity;

    @Before
    public void setUp() {
        Screens.reset();
        // Must be set before the activity is built, because the first test expects the very same
        // bitmap object to be shown in iv_collage.
        Util.collageBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Util.collageBitmap.eraseColor(Color.GREEN);
        activity = Robolectric.buildActivity(NextActivity.class).setup().get();
        Screens.idle();
    }

    @Test
    public void decoratesTheCollageWithAFontAStickerAndAFrame() {
        ImageView collage = activity.findViewById(R.id.iv_collage);
        assertSame(Util.collageBitmap, ((BitmapDrawable) collage.getDrawable()).getBitmap());

        // edt_addText is a static field of NextActivity, so it can be read without the activity
        // instance.
        Typeface before = NextActivity.edt_addText.getTypeface();
        RecyclerView fonts = activity.findViewById(R.id.recycler_font);
        fonts.getLayoutManager().findViewByPosition(1).performClick();
        assertNotSame(before, NextActivity.edt_addText.getTypeface());
        // The font strip must record the tapped position in the Global application object.
        assertEquals(1, ((Global) activity.getApplication()).getPosition());

        ViewGroup decor = activity.findViewById(R.id.rl_decor);
        // Counts the children first, so the sticker is expected to be appended last, at index
        // views.
        int views = decor.getChildCount();
        activity.findViewById(R.id.tv_sticker).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycler_sticker).getVisibility());
        assertEquals(View.GONE, fonts.getVisibility());
        // The sticker row is tapped with real touch events dispatched to the strip instead of
        // performClick.
        Screens.tapRow(activity.findViewById(R.id.recycler_sticker), 1);
        assertEquals(views + 1, decor.getChildCount());
        assertNotNull(((ImageView) decor.getChildAt(views)).getDrawable());

        activity.findViewById(R.id.tv_frame).performClick();
        ImageView frame = activity.findViewById(R.id.iv_frame);
        // No frame is shown until one is picked from the strip.
        assertNull(frame.getDrawable());
        RecyclerView frames = activity.findViewById(R.id.recycler_frame);
        Screens.tapRow(frames, 1);
        assertNotNull(frame.getDrawable());
        // After the tap the chosen row's background is #cc1616, and the unchosen row 0 keeps a
        // black background.
        assertEquals(Color.parseColor("#cc1616"), rowColor(frames, 1));
        assertEquals(Color.BLACK, rowColor(frames, 0));
    }

    private static int rowColor(RecyclerView strip, int position) {
        // Assumes each row's background is a ColorDrawable; any other kind of background throws
        // ClassCastException here.
        return ((ColorDrawable) strip.getLayoutManager().findViewByPosition(position).getBackground()).getColor();
    }

    @Test
    public void saveWritesTheDecoratedPictureAndOpensTheSavedScreen() throws Exception {
        activity.findViewById(R.id.btn_save).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), started.getComponent().getClassName());
        File file = new File(started.getStringExtra("path"));
        // The file must sit directly in the app-specific external Pictures directory, not in a
        // subfolder.
        assertEquals(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), file.getParentFile());
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(file));
        // Matching widths show the saved picture is rendered from the rl_decor layout; pixel (3,3)
        // must still be the collage's green.
        assertEquals(activity.findViewById(R.id.rl_decor).getWidth(), saved.getWidth());
        assertEquals(Color.GREEN, saved.getPixel(3, 3));
    }

    @Test
    public void backReturnsToTheEditorWhichRefillsItsFrames() {
        Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // Set after setUp so the editor that back opens has a frame bitmap to restore.
        Util.frameBitmap1 = picture;
        activity.findViewById(R.id.ivBack).performClick();
        // Back raises the static backedit flag; the editor is expected to read it and clear it
        // again.
        assertTrue(NextActivity.backedit);
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), started.getComponent().getClassName());

        // Building from the recorded intent passes along whatever extras back added.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, started).setup().get();
        ImageView frame = editor.findViewById(R.id.imageview1);
        assertSame(picture, ((BitmapDrawable) frame.getDrawable()).getBitmap());
        // With its frame filled from Util, the editor keeps the ivOne view hidden.
        assertEquals(View.GONE, editor.findViewById(R.id.ivOne).getVisibility());
        assertFalse(NextActivity.backedit);
    }
}
