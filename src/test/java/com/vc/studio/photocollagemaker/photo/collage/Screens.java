/*
 * Helpers shared by the tests, built around Robolectric's paused main looper, which runs posted
 * work only when asked. idle advances the looper's clock so delayed callbacks fire; await mixes
 * real sleeps with looper runs because background threads post their results to the main thread.
 * touch and tapRow send real touch events, picture writes a solid-colour PNG, and reset clears the
 * static fields that the app keeps between tests.
 */
package com.vc.studio.photocollagemaker.photo.collage;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.vc.studio.photocollagemaker.photo.collage.Adapter.BackgroundImage_Adapter;
import com.vc.studio.photocollagemaker.photo.collage.Custom.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Test helpers: settle the main thread, tap like a finger, make a picture file, reset shared state. */
final class Screens {
    static void idle() {
        // Advancing the clock by one second also runs tasks posted with a delay of up to a second,
        // not only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits, letting the main thread run, until a background job makes the check true. */
    static void await(java.util.function.BooleanSupplier check) throws InterruptedException {
        // The wait is capped at 100 × 50 ms, about 5 s; if the check never turns true this returns
        // quietly and the caller's next assertion fails instead.
        for (int i = 0; i < 100 && !check.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Runs whatever the background job has posted to the main thread since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A down and up at (x, y), dispatched to the view as a finger would. */
    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both events share one downTime so they form one gesture; the up comes 50 ms later, a
        // short tap rather than a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Taps the row at position, scrolled into view. */
    static View tapRow(RecyclerView strip, int position) {
        // Scrolling first matters because findViewByPosition returns null for a row that has not
        // been laid out.
        strip.scrollToPosition(position);
        idle();
        View row = strip.getLayoutManager().findViewByPosition(position);
        // Coordinates are in the strip's own space, so the row's bounds give its centre directly.
        touch(strip, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        return row;
    }

    static File picture(File dir, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The name comes from the colour int, e.g. Color.BLACK gives picture-16777216.png; the
        // same colour in the same dir overwrites the earlier file.
        File file = new File(dir, "picture" + color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect and the pixels read back
            // unchanged.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The app keeps its state in statics, which outlive a test. */
    static void reset() {
        Util.selected_layout_position = 0;
        Util.backgroundposition = 0;
        Util.frameBitmap1 = Util.frameBitmap2 = Util.frameBitmap3 = Util.frameBitmap4 = Util.frameBitmap5 = null;
        Util.frameBitmap6 = Util.frameBitmap7 = Util.frameBitmap8 = Util.frameBitmap9 = Util.collageBitmap = null;
        Util.allAppsModels = new java.util.ArrayList<>();
        BackgroundImage_Adapter.selectbackgroundimg = false;
        NextActivity.backedit = false;
    }
}
