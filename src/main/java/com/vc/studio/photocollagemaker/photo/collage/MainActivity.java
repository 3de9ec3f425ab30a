/*
 * Sets up the home screen and sends the start button to SelectLayoutActivity. Only when Util
 * reports a connection does it fetch the more-apps feed, on a plain background thread.
 * loadMoreApps does the blocking read and the parse off the UI thread. The finished list is then
 * published to Util.allAppsModels back on the UI thread, so readers there see either the old list
 * or the complete new one. A failed fetch leaves the old list in place, which is empty at start.
 */
package com.vc.studio.photocollagemaker.photo.collage;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.vc.studio.photocollagemaker.photo.collage.Custom.Util;
import com.vc.studio.photocollagemaker.photo.collage.Model.MoreApplications;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Home screen: the start button opens the layout picker. When online, it also loads the more-apps
 * feed that SaveActivity lists.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TextView txt_title = findViewById(R.id.txt_title);
        // createFromAsset throws when the asset is missing, so the file name must match the asset
        // exactly, including the space.
        txt_title.setTypeface(Typeface.createFromAsset(getAssets(), "BubbleboddyNeue-Light Trial.ttf"));
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SelectLayoutActivity.class));
            }
        });

        if (Util.isInternetAvailable(this)) {
            // Read here, before the thread starts, and captured as final for the worker.
            final String feedUrl = getString(R.string.more_apps_url);
            // Network I/O is not allowed on the main thread, hence the separate thread. It is not
            // tied to the activity's lifecycle and keeps running if the screen closes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final ArrayList<MoreApplications> apps = loadMoreApps(feedUrl);
                    // null means the fetch or parse failed; nothing is published then.
                    if (apps != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Swaps in the whole list on the UI thread rather than filling the
                                // shared list in place, so no reader ever sees it half built.
                                Util.allAppsModels = apps;
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Reads the feed, a JSON array of {name, image, link}; null when it cannot be reached or read.
     */
    private static ArrayList<MoreApplications> loadMoreApps(String feedUrl) {
        try (InputStream in = new URL(feedUrl).openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; each chunk is appended in
            // order.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            // Decoding happens once, after the whole body is in memory, so a multi-byte UTF-8
            // character split across two 4096-byte reads still decodes correctly.
            JSONArray array = new JSONArray(body.toString("UTF-8"));
            ArrayList<MoreApplications> apps = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject app = array.getJSONObject(i);
                // getString throws if any entry lacks name, image or link, and the catch below
                // then drops the whole feed, not just that entry. An empty array gives an empty,
                // non-null list.
                apps.add(new MoreApplications(app.getString("name"), app.getString("image"), app.getString("link")));
            }
            return apps;
        } catch (Exception e) {
            return null;
        }
    }
}
