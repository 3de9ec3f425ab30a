/*
 * Shows a list of GridViewItem entries, loading each icon from the college_frame folder in the
 * app's assets through Universal Image Loader. The last tapped row is highlighted. The selection
 * lives only in selectedPosition: a tap updates it and rebinds every row, and nothing outside the
 * adapter is told.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vc.studio.photocollagemaker.photo.collage.GridViewItem;
import com.vc.studio.photocollagemaker.photo.collage.R;

import java.io.File;
import java.util.List;

public class Imagegrid_Adapter extends RecyclerView.Adapter<Imagegrid_Adapter.ViewHolder> {
    Context context;
    int i;
    int selectedPosition;
   /**
    * The adapter reads this list directly, so a caller that changes it must notify the adapter for
    * rows to update.
    */
   public List<GridViewItem> mItems;
   int layout;
    public Imagegrid_Adapter(Context context, List<GridViewItem> mItems)
    {
        this.context = context;
        this.mItems = mItems;

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.imagegrid, parent, false);
        final ViewHolder viewHolder = new ViewHolder(v);
        // Storing the holder as the view's tag lets code that holds only the view reach its
        // holder.
        v.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final GridViewItem gridViewItem = mItems.get(position);
        // The tapped row (row 0 until the first tap) gets the red background and the rest black.
        if (selectedPosition==position) {
            holder.itemView.setBackgroundColor(Color.parseColor("#cc1616"));
        }
        else
        {
            holder.itemView.setBackgroundColor(Color.BLACK);
        }


        ImageLoader.getInstance().displayImage("assets://" + "college_frame" + File.separator + gridViewItem.icon, holder.ivIcon);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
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
                    // Rebinding all rows lets the previously highlighted row turn black again.
                    selectedPosition = getLayoutPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }
}
