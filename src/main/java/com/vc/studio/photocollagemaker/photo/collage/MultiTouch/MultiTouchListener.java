/*
 * Keeps gesture state in fields. lastX/lastY anchor the one-finger drag and
 * startSpacing/startScale anchor the pinch; each pair is set on a down event and read on every
 * move. The scale is always figured from the scale and finger spacing at the moment the second
 * finger landed, so it does not compound from move to move. Returning true claims the whole
 * gesture for this view.
 */
package com.vc.studio.photocollagemaker.photo.collage.MultiTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on: one finger drags it, two fingers pinch to scale it.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY;
    private float startSpacing, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Spacing of pointers 0 and 1 at the moment the second finger lands.
                startSpacing = spacing(event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // The drag goes on from the finger that stays down.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // Guards against dividing by zero when both fingers landed on the same point;
                    // the scale is then left as it was.
                    if (startSpacing > 0) {
                        // Example: fingers 100 apart at scale 1 that spread to 200 give 1 * 200 /
                        // 100 = 2.
                        float scale = startScale * spacing(event) / startSpacing;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else {
                    // Touch points are in the view's own (scaled) units.
                    view.setTranslationX(view.getTranslationX() + (event.getX() - lastX) * view.getScaleX());
                    view.setTranslationY(view.getTranslationY() + (event.getY() - lastY) * view.getScaleY());
                }
                break;
        }
        return true;
    }

    /**
     * Uses pointer indices 0 and 1 only; any third finger is ignored.
     */
    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
