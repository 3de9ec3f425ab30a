/*
 * Backs an adapter view with the drawable ids in Util.layout, one image per entry. Items are the
 * ids themselves and item ids are their indices, e.g. index 2 yields getItem Util.layout[2] and id
 * 2.
 */
package com.vc.studio.photocollagemaker.photo.collage.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vc.studio.photocollagemaker.photo.collage.Custom.Util;
import com.vc.studio.photocollagemaker.photo.collage.GridViewItem;
import com.vc.studio.photocollagemaker.photo.collage.R;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    public List<GridViewItem> mItems;

    static
    class ViewHolder {
        ImageView ivIcon;
    }


    public GridViewAdapter(Context context) {
        this.mContext = context;


    }





    @Override
    public int getCount() {
        return Util.layout.length;
    }

    @Override
    public Object getItem(int i) {
        return Util.layout[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup parent) {

        // A new row is inflated on every call; the recycled view passed in as view is not reused.
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.image1, parent, false);

        ImageView imageView1 = view1.findViewById(R.id.imageview1);

        // Entries of Util.layout are used as drawable resource ids.
        imageView1.setImageResource(Util.layout[i]);

        return view1;

    }








}
