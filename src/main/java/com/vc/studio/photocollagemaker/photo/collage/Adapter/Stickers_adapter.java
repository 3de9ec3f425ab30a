/*
 * Shows sticker thumbnails read from an asset folder. For each row, the file path is img_path,
 * then "/", then the name from img_list. That file is opened through the given AssetManager,
 * decoded to a Bitmap and handed to Glide with a cross-fade. The list is held by reference, and
 * rows have no click handling.
 */
package com.vc.studio.photocollagemaker.photo.collage.Adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.vc.studio.photocollagemaker.photo.collage.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class Stickers_adapter extends RecyclerView.Adapter<Stickers_adapter.MyViewHolder> {
    private Context context;
    private List<String> img_list;
    private AssetManager assetManager;
    private String img_path;

    public Stickers_adapter(Context context, String img_path, List<String> img_list, AssetManager assetManager) {
        this.context = context;
        this.img_list = img_list;
        this.assetManager = assetManager;
        this.img_path = img_path;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.img_all_sticker_thumb, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // e.g. img_path "stickers" and name "s1.png" open "stickers/s1.png" relative to the
            // assets root.
            InputStream inputStream = assetManager.open(this.img_path + "/" + this.img_list.get(position));

            // The full image is decoded on the calling thread at every bind, before Glide receives
            // it.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            // The stream is closed right after decoding because only the Bitmap is needed
            // afterwards.
            inputStream.close();

            Glide.with(context).load(bitmap).transition(DrawableTransitionOptions.withCrossFade()).into(holder.img_thumb);



        } catch (IOException e) {
            // A missing or unreadable file is only printed; the recycled ImageView keeps whatever
            // it showed before.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return this.img_list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_thumb;

        public MyViewHolder(View view) {
            super(view);
            this.img_thumb = view.findViewById(R.id.img_thumb);

        }
    }
}
