/*
 * Shows every entry of Util.background as a thumbnail row and keeps one row selected. Glide loads
 * each image with a cross-fade. A tap sets the static flag selectbackgroundimg and records the row
 * in selectedPosition. It then redraws all rows so only that row is highlighted, and copies the
 * index into Util.backgroundposition.
 */
package com.vc.studio.photocollagemaker.photo.collage.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.vc.studio.photocollagemaker.photo.collage.Custom.Util;
import com.vc.studio.photocollagemaker.photo.collage.R;

public class BackgroundImage_Adapter  extends RecyclerView.Adapter<BackgroundImage_Adapter.ViewHolder> {
    /**
     * Static, so it is shared by every instance of this adapter; a tap sets it true, and nothing
     * here sets it back to false.
     */
    public static boolean selectbackgroundimg;
    Context context;
    /**
     * Starts at 0, so row 0 is highlighted before any tap, even though Util.backgroundposition is
     * only written when a row is tapped.
     */
    int selectedPosition;

    public BackgroundImage_Adapter(Context context)
    {
        this.context = context;

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.imagegrid, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        Glide.with(context).load(Util.background[position]).transition(DrawableTransitionOptions.withCrossFade()).into(holder.ivIcon);
        // Both branches set a colour because recycled row views keep their old background; without
        // the else, a stale highlight would show on other rows.
        if (selectedPosition==position) {

            Log.e("position",String.valueOf(position));
            holder.itemView.setBackgroundColor(Color.parseColor("#05ffab"));
        }
        else
        {
            holder.itemView.setBackgroundColor(Color.WHITE);
        }

    }

    @Override
    public int getItemCount() {
        return Util.background.length;
    }

    public 
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon ;
        public  ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectbackgroundimg=true;
                    // getLayoutPosition is the row as currently laid out; notifyDataSetChanged
                    // then rebinds every row so the previous highlight is cleared.
                    selectedPosition = getLayoutPosition(); //update the selected item
                    notifyDataSetChanged();
                    // Keeps the shared index equal to the highlighted row, e.g. tapping the third
                    // thumbnail stores 2.
                    Util.backgroundposition= selectedPosition;


                }
            });
        }
    }
}
