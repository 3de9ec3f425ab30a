/*
 * Decorating screen fed by the static Util.collageBitmap. It shows the snapshot, then builds three
 * horizontal strips from asset folders (fonts, stickers, collage frames), and the tabs show one
 * strip at a time. A sticker tap adds a draggable, pinchable ImageView to rl_decor; a frame tap
 * replaces the image in iv_frame. Save renders rl_decor to a PNG and passes its path to
 * SaveActivity. Back sets the static backedit flag, starts EditActivity again and finishes this
 * screen.
 */
package com.vc.studio.photocollagemaker.photo.collage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vc.studio.photocollagemaker.photo.collage.Adapter.GridFontAdapter;
import com.vc.studio.photocollagemaker.photo.collage.Adapter.Imagegrid_Adapter;
import com.vc.studio.photocollagemaker.photo.collage.Adapter.Stickers_adapter;
import com.vc.studio.photocollagemaker.photo.collage.Custom.RecyclerTouchListener;
import com.vc.studio.photocollagemaker.photo.collage.Custom.Util;
import com.vc.studio.photocollagemaker.photo.collage.MultiTouch.MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Decorates the collage from EditActivity with text, stickers and a frame, then saves it. Going
 * back returns to EditActivity, which refills its frames because backedit is set.
 */
public class NextActivity extends AppCompatActivity {

    /**
     * Public and static, so code outside this activity can reach the text box. It keeps pointing
     * at this screen's view after the activity finishes, until the next onCreate replaces it.
     */
    public static EditText edt_addText;
    /**
     * Set to true only in onBackPressed; nothing in this class sets it back to false.
     */
    public static boolean backedit;

    RelativeLayout rl_decor;
    ImageView iv_frame;
    RecyclerView recycler_font, recycler_sticker, recycler_frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next);

        Typeface tf = Typeface.createFromAsset(getAssets(), "BubbleboddyNeue-Light Trial.ttf");
        ((TextView) findViewById(R.id.txt_title)).setTypeface(tf);
        rl_decor = findViewById(R.id.rl_decor);
        iv_frame = findViewById(R.id.iv_frame);
        edt_addText = findViewById(R.id.edt_addText);
        ((ImageView) findViewById(R.id.iv_collage)).setImageBitmap(Util.collageBitmap);

        // Fonts: the adapter restyles edt_addText itself and keeps the index in Global.
        String[] fonts = assetList("fonts").toArray(new String[0]);
        // list returns bare file names, so each gets its folder prefix to make a path the adapter
        // can open.
        for (int i = 0; i < fonts.length; i++) {
            fonts[i] = "fonts/" + fonts[i];
        }
        recycler_font = strip(R.id.recycler_font, new GridFontAdapter(fonts, getApplication()));

        final List<String> stickers = assetList("stickers");
        recycler_sticker = strip(R.id.recycler_sticker, new Stickers_adapter(this, "stickers", stickers, getAssets()));
        // Taps are caught here rather than by the adapter. The position indexes the same stickers
        // list the adapter was given, so the two must stay the same list.
        recycler_sticker.addOnItemTouchListener(new RecyclerTouchListener(this, recycler_sticker, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Each tap adds a new view and nothing here removes earlier ones, so repeated taps
                // stack stickers in the centre.
                ImageView sticker = new ImageView(NextActivity.this);
                sticker.setImageBitmap(assetBitmap("stickers/" + stickers.get(position)));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                // A fresh listener for each sticker, because MultiTouchListener keeps its gesture
                // state in fields.
                sticker.setOnTouchListener(new MultiTouchListener());
                // Added after the existing children, so it draws above them; a ViewGroup draws its
                // children in the order they were added.
                rl_decor.addView(sticker, params);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // Built in asset-listing order, and the same list feeds both the adapter and the tap
        // lookup below.
        final List<GridViewItem> frames = new ArrayList<>();
        for (String name : assetList("college_frame")) {
            frames.add(new GridViewItem(name));
        }
        recycler_frame = strip(R.id.recycler_frame, new Imagegrid_Adapter(this, frames));
        recycler_frame.addOnItemTouchListener(new RecyclerTouchListener(this, recycler_frame, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Replaces any earlier frame, so only one frame shows at a time.
                iv_frame.setImageBitmap(assetBitmap("college_frame/" + frames.get(position).icon));
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // Which strip shows first comes from the layout; these handlers only change visibility
        // after a tab is tapped.
        showTab(R.id.tv_text, recycler_font);
        showTab(R.id.tv_sticker, recycler_sticker);
        showTab(R.id.tv_frame, recycler_frame);

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs on the UI thread, which waits while the PNG is compressed. null means the
                // write failed, and the user stays on this screen.
                File file = save();
                if (file != null) {
                    Intent intent = new Intent(NextActivity.this, SaveActivity.class);
                    intent.putExtra("path", file.getAbsolutePath());
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Gives every strip the same horizontal layout manager and returns the view so a touch
     * listener can be attached.
     */
    private RecyclerView strip(int id, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /** A tap on a tab shows its strip and hides the other two. */
    private void showTab(int tabId, final RecyclerView shown) {
        findViewById(tabId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are read when the tab is tapped, by which time onCreate has assigned
                // all three.
                for (RecyclerView strip : new RecyclerView[]{recycler_font, recycler_sticker, recycler_frame}) {
                    strip.setVisibility(strip == shown ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    private List<String> assetList(String folder) {
        try {
            return Arrays.asList(getAssets().list(folder));
        } catch (IOException e) {
            // A folder that cannot be listed gives an empty list, so its strip is simply empty.
            return new ArrayList<>();
        }
    }

    private Bitmap assetBitmap(String path) {
        try (InputStream in = getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // null on a failed read; callers pass it straight to setImageBitmap.
            return null;
        }
    }

    /** Writes the decorated area (collage, frame, stickers, text) into the app's pictures folder. */
    private File save() {
        // Focus, the cursor, and the hint on an empty box are cleared before drawing, so the caret
        // and placeholder text do not end up in the saved picture.
        edt_addText.clearFocus();
        edt_addText.setCursorVisible(false);
        if (edt_addText.getText().length() == 0) {
            edt_addText.setHint(null);
        }
        // Sized to rl_decor as laid out. A zero width or height, before layout, makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(rl_decor.getWidth(), rl_decor.getHeight(), Bitmap.Config.ARGB_8888);
        rl_decor.draw(new Canvas(bitmap));
        // App-specific external storage, removed with the app. The millisecond timestamp gives
        // each save its own file name.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "collage_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // Set before starting EditActivity, so the flag is already true when that screen is
        // created.
        backedit = true;
        startActivity(new Intent(this, EditActivity.class));
        // Finishing keeps this screen off the back stack under the new EditActivity.
        finish();
    }
}
