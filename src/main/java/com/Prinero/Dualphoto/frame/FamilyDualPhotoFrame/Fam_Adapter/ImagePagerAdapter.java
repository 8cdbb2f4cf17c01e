/*
 * Supplies ViewPager pages that each show one drawable from imageResources and, when tapped, show
 * a toast with the image's 1-based number. instantiateItem inflates fam_item, adds it to the
 * container and returns the page itself as the key. isViewFromObject and destroyItem then cast
 * that key back to LinearLayout.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.R;

public class ImagePagerAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater;
    int[] imageResources;

    public ImagePagerAdapter(Context context, int[] resources) {
        this.context = context;
        this.imageResources = resources;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.imageResources.length;
    }

    /**
     * The cast requires the root of fam_item to be a LinearLayout; any other root throws
     * ClassCastException here and in destroyItem.
     */
    public boolean isViewFromObject(View view, Object object) {
        if (view == (LinearLayout) object) {
            return true;
        }
        return false;
    }

    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((LinearLayout) obj);
    }

    public Object instantiateItem(ViewGroup viewGroup, final int i) {
        // Inflated without attaching, so the explicit addView below is the only time the page
        // joins the container.
        View page = this.inflater.inflate(R.layout.fam_item, viewGroup, false);
        ImageView imageView = (ImageView) page.findViewById(R.id.imageView);
        imageView.setImageResource(this.imageResources[i]);
        viewGroup.addView(page);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Position 0 shows "you clicked image 1".
                Toast.makeText(ImagePagerAdapter.this.context, "you clicked image " + (i + 1), Toast.LENGTH_LONG).show();
            }
        });
        return page;
    }
}
