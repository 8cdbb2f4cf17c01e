/*
 * Lists fonts in a RecyclerView, drawing each name in its own typeface loaded from the app assets
 * and marking one card with a border. selectedPosition decides which card gets
 * fam_card_view_border; every other card gets fam_card_view_border1. setSelectedPosition only
 * stores the index, so the border moves only when rows are bound again, for example after the
 * caller calls notifyDataSetChanged.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Activity.Fam_ImageMakerActivity;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.R;

import app.common.core.base.data.model.FontItem;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    Activity activity;
    FontItem[] fonts;
    /**
     * Starts at 0, so before any call to setSelectedPosition the first font carries the selected
     * border.
     */
    int selectedPosition;

    public FontAdapter(FontItem[] fonts, Fam_ImageMakerActivity imageMakerActivity) {
        this.fonts = fonts;
        this.activity = imageMakerActivity;
    }

    @Override
    public int getItemCount() {
        return this.fonts.length;
    }

    @SuppressLint({"ResourceAsColor"})
    @Override
    public void onBindViewHolder(FontViewHolder fontViewHolder, int i) {
        FontItem fontItem = this.fonts[i];
        // Both branches set the background, so a reused holder never keeps the previous row's
        // border.
        if (this.selectedPosition == i) {
            fontViewHolder.doneCard.setBackgroundResource(R.drawable.fam_card_view_border);
        }
        else {
            fontViewHolder.doneCard.setBackgroundResource(R.drawable.fam_card_view_border1);
        }
        // Positions 0 to 10 each load the typeface from this item's asset path in the same way,
        // and createFromAsset throws a RuntimeException when the asset cannot be loaded. A
        // position above 10 sets no typeface and keeps whatever the view last had.
        if (i == 0) {
            fontViewHolder.fontName.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), fontItem.getFontPath()));
        } else if (i == 1) {
            fontViewHolder.fontName.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), fontItem.getFontPath()));
        } else if (i == 2) {
            fontViewHolder.fontName.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), fontItem.getFontPath()));
        } else if (i == 3) {
            fontViewHolder.fontName.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), fontItem.getFontPath()));
        } else if (i == 4) {
            fontViewHolder.fontName.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), fontItem.getFontPath()));
        } else if (i == 5) {
            fontViewHolder.fontName.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), fontItem.getFontPath()));
        } else if (i == 6) {
            fontViewHolder.fontName.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), fontItem.getFontPath()));
        } else if (i == 7) {
            fontViewHolder.fontName.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), fontItem.getFontPath()));
        } else if (i == 8) {
            fontViewHolder.fontName.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), fontItem.getFontPath()));
        } else if (i == 9) {
            fontViewHolder.fontName.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), fontItem.getFontPath()));
        } else if (i == 10) {
            fontViewHolder.fontName.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), fontItem.getFontPath()));
        }
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FontViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fam_font_item, viewGroup, false));
    }

    /**
     * Any int is accepted; -1 or an index past the end leaves every card with the unselected
     * border.
     */
    public void setSelectedPosition(int i) {
        this.selectedPosition = i;
    }

    /**
     * Holds the font-name text and the card whose background shows selection, inflated from
     * fam_font_item.
     */
    public class FontViewHolder extends RecyclerView.ViewHolder {

        TextView fontName;
        CardView doneCard;

        public FontViewHolder(View itemView) {
            super(itemView);
            fontName =  itemView.findViewById(R.id.fontname);
            doneCard = itemView.findViewById(R.id.done);
        }
    }
}
