/*
 * Shows sticker bitmaps in a RecyclerView, with no tap handling. Binding plays a scale-in
 * animation of random length when the position passes the highest one animated so far, then marks
 * the holder non-recyclable and sets the bitmap.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.R;

import java.util.ArrayList;
import java.util.Random;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    ArrayList<Bitmap> bitmaps;
    /**
     * Highest position animated so far; starting at -1 makes position 0 animate on its first bind.
     */
    protected int selectedPosition = -1;

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public StickerViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }

    public StickerAdapter(Activity activity, ArrayList<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    public int getItemCount() {
        return this.bitmaps.size();
    }

    public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StickerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fam_sticker_adapter, viewGroup, false));
    }

    public void onBindViewHolder(StickerViewHolder stickerViewHolder, int i) {
        animateIn(stickerViewHolder.itemView, i);
        // A holder marked non-recyclable is not returned to RecyclerView's pool for reuse once it
        // leaves the screen.
        stickerViewHolder.setIsRecyclable(false);
        stickerViewHolder.image.setImageBitmap(this.bitmaps.get(i));
    }

    // Scales in items only the first time they appear beyond the last animated position
    protected void animateIn(View view, int i) {
        // After binding positions 0 to 7 the field is 7; scrolling back binds 5 without animation,
        // and a later bind of 8 animates and raises the field to 8.
        if (i > this.selectedPosition) {
            // Scales from 0 to 1 about the view's centre; 0.5 is the midpoint.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // nextInt(501) gives 0 to 500 ms inclusive, so an item can appear at once with no
            // visible growth.
            scaleAnimation.setDuration(new Random().nextInt(501));
            view.startAnimation(scaleAnimation);
            this.selectedPosition = i;
        }
    }
}
