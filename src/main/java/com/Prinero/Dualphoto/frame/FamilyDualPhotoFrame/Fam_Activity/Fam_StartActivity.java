/*
 * Builds the start screen: a ViewPager fed ten frame thumbnails through ImagePagerAdapter, and two
 * buttons that each start another activity. Neither button finishes this activity, so Back from
 * either screen returns here.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Adapter.ImagePagerAdapter;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.R;

/**
 * The launcher: pages through the frame thumbnails and leads to the frame list or the album.
 */
public class Fam_StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fam_activity_start);
        // The order of this array is the order of the pages.
        int[] thumbs = {R.drawable.fam_thumb1, R.drawable.fam_thumb2, R.drawable.fam_thumb3, R.drawable.fam_thumb4, R.drawable.fam_thumb5,
                R.drawable.fam_thumb6, R.drawable.fam_thumb7, R.drawable.fam_thumb8, R.drawable.fam_thumb9, R.drawable.fam_thumb10};
        ((ViewPager) findViewById(R.id.viewPager)).setAdapter(new ImagePagerAdapter(this, thumbs));
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts Fam_ImageThemeActivity on top of this one.
                startActivity(new Intent(Fam_StartActivity.this, Fam_ImageThemeActivity.class));
            }
        });
        findViewById(R.id.btnAlbum).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts Fam_CreationActivity the same way, leaving this activity on the back
                // stack.
                startActivity(new Intent(Fam_StartActivity.this, Fam_CreationActivity.class));
            }
        });
    }
}
