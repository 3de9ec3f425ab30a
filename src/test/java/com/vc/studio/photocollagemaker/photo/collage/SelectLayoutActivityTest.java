/*
 * Checks the layout chooser: a three-column grid of 70 thumbnails taken from Util.layout under a
 * title in a custom typeface, and a tap that shows a ProgressDialog and then opens EditActivity.
 * It also checks the banner hiding, the back arrow and GridViewAdapter on its own. No native
 * graphics mode is set here, so drawables are identified by their resource id through Robolectric
 * shadows rather than by their pixels. Ads never load in these tests, so each ad path runs through
 * its failure callback.
 */
package com.vc.studio.photocollagemaker.photo.collage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vc.studio.photocollagemaker.photo.collage.Adapter.GridViewAdapter;
import com.vc.studio.photocollagemaker.photo.collage.Custom.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectLayoutActivityTest {
    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void showsTheSeventyThumbnailsInThreeColumnsUnderATitleInTheFontAsset() {
        SelectLayoutActivity activity = Robolectric.buildActivity(SelectLayoutActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycle_layout);
        assertEquals(70, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        ImageView first = grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.imageview1);
        // getCreatedFromResId ties the drawable back to the resource id it was loaded from.
        assertEquals(Util.layout[0], shadowOf(first.getDrawable()).getCreatedFromResId());
        Typeface title = ((TextView) activity.findViewById(R.id.txt_choose_layout)).getTypeface();
        // Comparing with DEFAULT only proves that some other typeface was applied to the title.
        assertNotEquals(Typeface.DEFAULT, title);
    }

    @Test
    public void aTapShowsTheLoaderThenOpensTheEditorOnThatLayoutOnceTheAdFails() {
        // Two positions, each on a fresh activity, show that selected_layout_position follows the
        // tapped row rather than holding a fixed value.
        for (int position : new int[]{1, 7}) {
            SelectLayoutActivity activity = Robolectric.buildActivity(SelectLayoutActivity.class).setup().get();
            RecyclerView grid = activity.findViewById(R.id.recycle_layout);
            grid.getLayoutManager().findViewByPosition(position).performClick();
            ProgressDialog loader = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(loader.isShowing());
            // Nothing may start while the interstitial is still pending.
            assertNull(shadowOf(activity).getNextStartedActivity());

            // Running the looper delivers the posted ad failure, after which the loader is
            // dismissed and the editor opens.
            Screens.idle();
            assertFalse(loader.isShowing());
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(EditActivity.class.getName(), started.getComponent().getClassName());
            assertTrue(activity.isFinishing());
            assertEquals(position, Util.selected_layout_position);
        }
    }

    @Test
    public void theBannerHidesOnceTheAdStandInReportsItsFailure() {
        SelectLayoutActivity activity = Robolectric.buildActivity(SelectLayoutActivity.class).setup().get();
        Screens.idle();
        // Idling delivers the banner's posted failure callback, and the banner is then expected to
        // be GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void theBackArrowOpensTheHomeScreen() {
        SelectLayoutActivity activity = Robolectric.buildActivity(SelectLayoutActivity.class).setup().get();
        activity.findViewById(R.id.ivBack).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gridViewAdapterGivesAGridViewTheSeventyThumbnails() {
        SelectLayoutActivity activity = Robolectric.buildActivity(SelectLayoutActivity.class).setup().get();
        // The adapter is set on a new GridView outside the activity's layout, so only the adapter
        // itself is checked.
        GridView gridView = new GridView(activity);
        gridView.setAdapter(new GridViewAdapter(activity));
        assertEquals(70, gridView.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row for the last position, 69.
        ImageView last = gridView.getAdapter().getView(69, null, gridView).findViewById(R.id.imageview1);
        assertEquals(Util.layout[69], shadowOf(last.getDrawable()).getCreatedFromResId());
    }
}
