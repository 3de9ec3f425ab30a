/*
 * A name-only item. NextActivity makes one per frame asset and, on a tap, loads "college_frame/" +
 * icon.
 */
package com.vc.studio.photocollagemaker.photo.collage;

/**
 * One frame of the frame strip.
 */
public class GridViewItem {
    /** The frame's file name in assets/college_frame. */
    public String icon;

    public GridViewItem(String icon) {
        this.icon = icon;
    }
}
