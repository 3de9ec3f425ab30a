/*
 * Shows each font asset path in fontList as a sample row drawn in that typeface. On every bind a
 * fresh listener is attached to the holder. The holder's own click handler forwards taps to it
 * with the holder's position. The listener stores the index in the Global context and applies the
 * font to the static NextActivity.edt_addText. The context must be a Global, since binding casts
 * it.
 */
package com.vc.studio.photocollagemaker.photo.collage.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vc.studio.photocollagemaker.photo.collage.Custom.Global;
import com.vc.studio.photocollagemaker.photo.collage.NextActivity;
import com.vc.studio.photocollagemaker.photo.collage.R;

public class GridFontAdapter extends RecyclerView.Adapter<GridFontAdapter.FontViewHolder> {
    private final String[] fontList;
    private final Context context;
    private Global mGlobal;

    public GridFontAdapter(String[] fonts, Context context) {
        this.fontList = fonts;
        this.context = context;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_row_font, parent, false);
        return new FontViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, final int position) {
        // Cast on every bind; a context that is not a Global throws ClassCastException here.
        mGlobal = (Global) context;
        // The font file is read from assets each time a row is bound, so scrolling recreates
        // typefaces; the path is relative to the assets root.
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(),fontList[position]);
        holder.tv_fontStyle.setTypeface(myTypeface);
        // A recycled holder gets its listener replaced here; the lambda's own position parameter
        // shadows the bound one and comes from the click.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, final int position, boolean isLongClick) {
                mGlobal.setPosition(position);
                // The typeface is rebuilt from the clicked index rather than reused from the bind,
                // so it always matches the row actually tapped.
                Typeface myTypeface = Typeface.createFromAsset(context.getAssets(),fontList[position]);
                NextActivity.edt_addText.setTypeface(myTypeface);
                Log.e("Text Font", "Position - " + mGlobal.getPosition());

            }
        });
    }

    @Override
    public int getItemCount() {
        return fontList.length;
    }

    public class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView tv_fontStyle;
        private ItemClickListener clickListener;

        public FontViewHolder(View itemView) {
            super(itemView);
            tv_fontStyle = itemView.findViewById(R.id.tv_fontStyle);
            itemView.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // The listener is set in onBindViewHolder, which runs before a row is shown, so it is
            // in place by the time a tap arrives.
            clickListener.onClick(view, getPosition(), false);
        }
    }

    public interface ItemClickListener {
        void onClick(View view, int position, boolean isLongClick);
    }
}
