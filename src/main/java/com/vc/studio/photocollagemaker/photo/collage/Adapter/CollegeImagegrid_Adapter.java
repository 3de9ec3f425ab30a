/*
 * Lists the drawables in Util.layout as selectable thumbnails, highlighting the row whose index
 * equals selectedPosition. The selection is seeded from Util.selected_layout_position when the
 * adapter is built and written back there on each tap. A newly created adapter therefore restores
 * the last chosen layout's highlight.
 */
package com.vc.studio.photocollagemaker.photo.collage.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.vc.studio.photocollagemaker.photo.collage.Custom.Util;
import com.vc.studio.photocollagemaker.photo.collage.R;

public class CollegeImagegrid_Adapter extends RecyclerView.Adapter<CollegeImagegrid_Adapter.ViewHolder> {
    Context context;
    /**
     * A field initializer runs once at construction; later changes other code makes to
     * Util.selected_layout_position are not seen here until a tap or a new adapter.
     */
    int selectedPosition = Util.selected_layout_position;

    public CollegeImagegrid_Adapter(Context context)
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

        Glide.with(context).load(Util.layout[position]).transition(DrawableTransitionOptions.withCrossFade()).into(holder.ivIcon);
        // The else branch resets recycled views to white so that only one row stays highlighted.
        if (selectedPosition==position) {
            holder.itemView.setBackgroundColor(Color.parseColor("#05ffab"));
        }
        else
        {
            holder.itemView.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return Util.layout.length;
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
                    // The tapped row becomes the selection; rebinding all rows moves the
                    // highlight, and the shared Util value is then updated to match.
                    selectedPosition = getLayoutPosition(); //update the selected item

                    notifyDataSetChanged();
                    Util.selected_layout_position= selectedPosition;
                }
            });
        }
    }
}
