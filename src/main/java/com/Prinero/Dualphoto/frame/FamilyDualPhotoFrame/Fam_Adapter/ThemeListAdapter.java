/*
 * Shows every frame theme as a tappable thumbnail. A tap records the chosen index in the static
 * ImagePaths.selectedFrame and then asks Fam_ImageThemeActivity to open the maker screen. There is
 * no leading item here, so the stored value is the themes index itself.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Activity.Fam_ImageThemeActivity;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_mix.ImagePaths;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.R;

import java.util.ArrayList;

import app.common.core.base.data.model.FrameItem;

public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ThemeListViewHolder> {
    /**
     * A tap casts this to Fam_ImageThemeActivity, so a different activity throws
     * ClassCastException on the first tap.
     */
    Activity activity;
    ArrayList<FrameItem> themes;

    public ThemeListAdapter(Activity activity, ArrayList<FrameItem> themes) {
        this.activity = activity;
        this.themes = themes;
    }

    public int getItemCount() {
        return this.themes.size();
    }

    public ThemeListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ThemeListViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fam_adapter_theme_list, viewGroup, false));
    }

    public void onBindViewHolder(ThemeListViewHolder themeListViewHolder, final int i) {
        themeListViewHolder.image.setImageResource(this.themes.get(i).getImageResource());
        themeListViewHolder.image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Set before openMakerActivity is called, so the value is already in place when
                // that call runs; 0 means the first theme.
                ImagePaths.selectedFrame = i;
                ((Fam_ImageThemeActivity) ThemeListAdapter.this.activity).openMakerActivity();
            }
        });
    }

    public class ThemeListViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ThemeListViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }
}
