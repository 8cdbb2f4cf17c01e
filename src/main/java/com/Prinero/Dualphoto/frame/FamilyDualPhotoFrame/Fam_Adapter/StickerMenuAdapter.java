/*
 * Lists sticker categories, each with an image and a name, and scales each row in the first time
 * its position passes the highest one animated so far. A tap writes a category name into the
 * static Fam_ImageMakerActivity.stickerCategory. Nothing on the activity is called, so the choice
 * takes effect only where that field is next read.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Activity.Fam_ImageMakerActivity;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_mix.ResourceLoader;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.R;

import java.util.ArrayList;
import java.util.Random;

import app.common.core.base.data.model.StickerItemData;

public class StickerMenuAdapter extends RecyclerView.Adapter<StickerMenuAdapter.StickerMenuViewHolder> {
    ArrayList<StickerItemData> stickers;
    /**
     * Starts at -1 so position 0 animates on its first bind; same scheme as StickerAdapter.
     */
    protected int selectedPosition = -1;

    public class StickerMenuViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView label;

        public StickerMenuViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imageView);
            label = (TextView) itemView.findViewById(R.id.textView);
        }
    }

    public StickerMenuAdapter(Activity activity, ArrayList<StickerItemData> stickers) {
        this.stickers = stickers;
    }

    public int getItemCount() {
        return this.stickers.size();
    }

    public StickerMenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StickerMenuViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fam_sticker_menu_adapter, viewGroup, false));
    }

    public void onBindViewHolder(StickerMenuViewHolder stickerViewHolder, final int i) {
        animateIn(stickerViewHolder.itemView, i);
        stickerViewHolder.setIsRecyclable(false);
        stickerViewHolder.image.setImageResource(this.stickers.get(i).getImageResource());
        // The caption comes from this adapter's list, while the tap handler below takes its name
        // from ResourceLoader's list.
        stickerViewHolder.label.setText(this.stickers.get(i).getName());
        stickerViewHolder.image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Looks the name up in ResourceLoader.createStickerItems() by this adapter's
                // position. This relies on that list having the same order as stickers.
                Fam_ImageMakerActivity.stickerCategory = ResourceLoader.createStickerItems().get(i).getName();
            }
        });
    }

    // Scales in items only the first time they appear beyond the last animated position
    protected void animateIn(View view, int i) {
        // First binds of 0, 1 and 2 each animate and leave the field at 2; binding 1 again plays
        // nothing.
        if (i > this.selectedPosition) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // Duration is 0 to 500 ms, drawn afresh for each animated item.
            scaleAnimation.setDuration(new Random().nextInt(501));
            view.startAnimation(scaleAnimation);
            this.selectedPosition = i;
        }
    }
}
