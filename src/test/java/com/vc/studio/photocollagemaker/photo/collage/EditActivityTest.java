/*
 * Robolectric tests that drive EditActivity through its static inputs and outputs in Util. Each
 * test sets selected_layout_position, builds the activity to the resumed state, then inspects the
 * inflated frames, Util's bitmap fields and the intents started. Screens.reset runs before every
 * test, and Screens.idle runs after building and after toggles so queued main-thread work finishes
 * before assertions. Native graphics mode gives real bitmap pixels and drawing, which the size and
 * colour checks rely on.
 */
package com.vc.studio.photocollagemaker.photo.collage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vc.studio.photocollagemaker.photo.collage.Custom.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    /**
     * Frame view ids in order; frames() counts how many of them the current layout contains.
     */
    private static final int[] FRAME_IDS = {R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5,
            R.id.view6, R.id.view7, R.id.view8, R.id.view9};

    @Before
    public void setUp() {
        Screens.reset();
    }

    private static EditActivity open(int layoutPosition) {
        // Set before the activity is built, because the layout shown at start comes from it;
        // open(0) shows one frame.
        Util.selected_layout_position = layoutPosition;
        // setup() drives the activity through create, start, post-create, resume and visible.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        Screens.idle();
        return activity;
    }

    private static int frames(Activity activity) {
        int count = 0;
        // count < 9 is tested first, so FRAME_IDS[9] is never read. Counting stops at the first
        // missing id, so a layout with view1 to view3 gives 3.
        while (count < 9 && activity.findViewById(FRAME_IDS[count]) != null) {
            count++;
        }
        return count;
    }

    @Test
    public void showsTheChosenLayoutAndTheLayoutStripSwapsItAndMovesTheHighlight() {
        EditActivity activity = open(0);
        assertEquals(1, frames(activity));

        activity.findViewById(R.id.selectLayout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_addLayout).getVisibility());
        RecyclerView strip = activity.findViewById(R.id.imagerecycle);
        // One row per entry of Util.layout.
        assertEquals(70, strip.getAdapter().getItemCount());
        // Row 69, the last one, opens a nine-frame layout, records 69 as the selection and takes
        // the highlight colour.
        View row = Screens.tapRow(strip, 69);
        assertEquals(9, frames(activity));
        assertEquals(69, Util.selected_layout_position);
        assertEquals(Color.parseColor("#05ffab"), ((ColorDrawable) row.getBackground()).getColor());

        // Row 4 gives three frames, showing that a switch replaces the frames rather than adding
        // to them.
        Screens.tapRow(strip, 4);
        assertEquals(3, frames(activity));

        // A second click closes the strip; idle lets queued work run before visibility is checked.
        activity.findViewById(R.id.selectLayout).performClick();
        Screens.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_addLayout).getVisibility());
    }

    @Test
    public void aTapInTheBackgroundStripSetsThatBackground() {
        EditActivity activity = open(3);
        activity.findViewById(R.id.selectbackground).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_addBackground).getVisibility());
        Screens.tapRow(activity.findViewById(R.id.recyclerView_Background), 2);
        View background = activity.findViewById(R.id.llBackground);
        // getCreatedFromResId confirms the background drawable came from the background[2]
        // resource.
        assertEquals(Util.background[2], shadowOf(background.getBackground()).getCreatedFromResId());
        assertEquals(2, Util.backgroundposition);
    }

    @Test
    public void aPickedPictureFillsItsFrameAndACancelledPickChangesNothing() throws Exception {
        EditActivity activity = open(1);
        // The tap goes to the ivTwo placeholder inside frame view2.
        activity.findViewById(R.id.view2).findViewById(R.id.ivTwo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // 234 is frame 2's request code; frame 1 uses 123, as the later tests show. receiveResult
        // routes each answer by this code.
        assertEquals(234, pick.requestCode);

        // A cancelled pick must leave frameBitmap2 null and the placeholder visible.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(Util.frameBitmap2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivTwo).getVisibility());

        // The 40x30 size and red fill are what the assertions below look for.
        File file = Screens.picture(activity.getCacheDir(), 40, 30, Color.RED);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageview2)).getDrawable()).getBitmap();
        // assertSame: the view shows the very bitmap stored in Util, not a copy, so recycling one
        // affects the other.
        assertSame(Util.frameBitmap2, shown);
        assertEquals(40, shown.getWidth());
        // Width 40 and a red pixel show the picture was decoded at full size and placed unchanged.
        assertEquals(Color.RED, shown.getPixel(5, 5));
        assertEquals(View.GONE, activity.findViewById(R.id.ivTwo).getVisibility());
        // Only frame 2's slot changes.
        assertNull(Util.frameBitmap1);
    }

    /**
     * Each float[] is one pointer's view-local {x, y}; pointer ids run 0 to n-1 in argument order.
     */
    private static MotionEvent event(int action, float[]... points) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        long now = SystemClock.uptimeMillis();
        // After the coords come metaState 0, buttonState 0, x and y precision 1, deviceId 0,
        // edgeFlags 0, source 0 and flags 0.
        return MotionEvent.obtain(now, now, action, points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aPictureMovesUnderADragAndGrowsUnderAPinch() throws Exception {
        EditActivity activity = open(0);
        File file = Screens.picture(activity.getCacheDir(), 40, 40, Color.BLUE);
        // Request code 123 targets frame 1; calling onActivityResult directly skips the picker.
        activity.onActivityResult(123, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        View picture = activity.findViewById(R.id.imageview1);

        picture.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, new float[]{10, 10}));
        picture.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, new float[]{40, 30}));
        picture.dispatchTouchEvent(event(MotionEvent.ACTION_UP, new float[]{40, 30}));
        // The drag from (10,10) to (40,30) at scale 1 moves the picture by (30, 20).
        assertEquals(30f, picture.getTranslationX(), 0.01f);
        assertEquals(20f, picture.getTranslationY(), 0.01f);

        float[] a = {50, 50};
        picture.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, a));
        // The second finger's pointer index, 1, is encoded in the action's upper bits through
        // ACTION_POINTER_INDEX_SHIFT.
        picture.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), a, new float[]{150, 50}));
        // Spacing grows from 100 (50 to 150) to 200 (50 to 250), so the scale goes from 1 to 2 = 1
        // * 200 / 100.
        picture.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, a, new float[]{250, 50}));
        assertEquals(2f, picture.getScaleX(), 0.01f);
        assertEquals(2f, picture.getScaleY(), 0.01f);
        // Unchanged from the drag, because a two-finger move only scales.
        assertEquals(30f, picture.getTranslationX(), 0.01f);
    }

    @Test
    public void nextSnapshotsTheCollageAndOpensTheDecorator() {
        EditActivity activity = open(5);
        View collage = activity.findViewById(R.id.dynamic_content);
        activity.findViewById(R.id.btnnext).performClick();
        assertEquals(collage.getWidth(), Util.collageBitmap.getWidth());
        assertEquals(collage.getHeight(), Util.collageBitmap.getHeight());
        // One pixel of the snapshot must be DKGRAY, so the snapshot holds drawn collage content
        // rather than a blank bitmap.
        assertEquals(Color.DKGRAY, Util.collageBitmap.getPixel(collage.getWidth() / 4, collage.getHeight() / 4 + 20));
        assertEquals(NextActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // EditActivity finishes itself after starting NextActivity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backRecyclesThePicturesAndOpensThePicker() throws Exception {
        EditActivity activity = open(2);
        File file = Screens.picture(activity.getCacheDir(), 10, 10, Color.RED);
        activity.onActivityResult(123, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Bitmap picture = Util.frameBitmap1;
        // Slot 9 is filled directly even though layout 2 does not show it, to prove back clears
        // every slot, not just the visible ones.
        Util.frameBitmap9 = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        activity.findViewById(R.id.ivBack).performClick();
        // The original picture object is recycled, not just dropped from Util.
        assertTrue(picture.isRecycled());
        assertNull(Util.frameBitmap1);
        assertNull(Util.frameBitmap9);
        // The leaving screen may still be drawn: no frame may show a recycled picture.
        View collage = activity.findViewById(R.id.dynamic_content);
        // Drawing a recycled bitmap throws, so this draw fails the test if any frame still holds
        // one.
        collage.draw(new Canvas(Bitmap.createBitmap(collage.getWidth(), collage.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(SelectLayoutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
