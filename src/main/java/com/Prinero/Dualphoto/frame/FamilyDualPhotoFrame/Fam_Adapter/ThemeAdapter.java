/*
 * Lists frame themes after one leading item and passes taps to the host activity. Position 0 shows
 * the background view and no theme image. From position 1 on, each row shows themes.get(i - 1)
 * with the background hidden. Image taps report the adapter position to ThemeSelectListener, and a
 * tap on the background asks Fam_ImageMakerActivity to hide the frame tab.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Activity.Fam_ImageMakerActivity;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.R;

import java.util.ArrayList;

import app.common.core.base.data.model.FrameItem;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    Activity activity;
    /**
     * The activity cast to ThemeSelectListener; construction throws ClassCastException when it
     * does not implement it.
     */
    ThemeSelectListener listener;
    ArrayList<FrameItem> themes;

    public interface ThemeSelectListener {
        void onThemeSelected(int i);
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView background;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageView);
            background = itemView.findViewById(R.id.relBack);
        }
    }

    public ThemeAdapter(Activity activity, ArrayList<FrameItem> themes) {
        this.activity = activity;
        this.themes = themes;
        this.listener = (ThemeSelectListener) activity;
    }

    // One extra item at position 0 before the themes
    public int getItemCount() {
        return this.themes.size() + 1;
    }

    public ThemeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ThemeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fam_adapter_theme, viewGroup, false));
    }

    public void onBindViewHolder(ThemeViewHolder themeViewHolder, final int i) {
        themeViewHolder.setIsRecyclable(false);
        if (i == 0) {
            themeViewHolder.background.setVisibility(View.VISIBLE);
        } else {
            themeViewHolder.background.setVisibility(View.GONE);
            // Position 3 shows themes.get(2).
            themeViewHolder.image.setImageResource(this.themes.get(i - 1).getImageResource());
        }
        themeViewHolder.image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Reports i unshifted: the first theme arrives as 1 and the leading item as 0, so
                // the themes index is i - 1 for any i above 0.
                ThemeAdapter.this.listener.onThemeSelected(i);
            }
        });
        // Set on every row, though the background is visible only at position 0.
        themeViewHolder.background.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((Fam_ImageMakerActivity) ThemeAdapter.this.activity).hideFrameTab();
            }
        });
    }
}
