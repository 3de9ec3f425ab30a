/*
 * Application subclass that runs once per process, before any activity: it initialises the
 * Facebook SDK and the shared ImageLoader singleton, then holds one int that callers write with
 * setPosition and read back with getPosition.
 */
package com.vc.studio.photocollagemaker.photo.collage.Custom;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: sets up the image loader and the Facebook SDK once, and keeps the font index
 * that GridFontAdapter picks.
 */
public class Global extends Application {
    /**
     * Starts at 0 and is not saved anywhere, so it returns to 0 whenever the process is recreated.
     */
    private int position;

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Doing this in onCreate means the ImageLoader singleton is configured before any activity
        // asks it for images.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
