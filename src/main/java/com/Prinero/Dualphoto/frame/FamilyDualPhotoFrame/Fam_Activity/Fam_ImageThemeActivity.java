/*
 * Shows a two-column grid of frame themes with an optional banner ad. onCreate sets the layout and
 * loads the banner only when a network is active. It then finds the RecyclerView and fills it with
 * a ThemeListAdapter built from ResourceLoader.createFrameItems. The back control and the toolbar
 * home item both call onBackPressed. openMakerActivity starts Fam_ImageMakerActivity through the
 * stored activity reference with a push-up transition.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Adapter.ThemeListAdapter;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_mix.ResourceLoader;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class Fam_ImageThemeActivity extends AppCompatActivity {


    /**
     * Set to this in the constructor and passed as the context to the adapter, layout manager and
     * launch intent.
     */
    Activity activity;
    ThemeListAdapter adapter;
    RecyclerView recyclerView;
    LinearLayout bannerBottom;

    private AdView adView;

    public Fam_ImageThemeActivity() {
        activity = this;
    }

    /**
     * Must run before setupGrid, which uses recyclerView.
     */
    private void bindRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void setupGrid() {
        // The adapter receives the activity together with the item list built by ResourceLoader.
        adapter = new ThemeListAdapter(activity, ResourceLoader.createFrameItems());
        // A span count of 2 lays the items out two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Same banner setup as the save screen: a 50dp banner in banner_container whose listener only
     * logs load errors.
     */
    private void loadBanner() {
        adView = new com.facebook.ads.AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
        adView.loadAd();
    }
    /**
     * Gives true only for an active network that is connected or connecting; a null NetworkInfo
     * means no network.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void openMakerActivity() {
        activity.startActivity(new Intent(activity, Fam_ImageMakerActivity.class));
        // Called right after startActivity so that these enter and exit animations apply to this
        // transition.
        activity.overridePendingTransition(R.anim.fam_push_up_in, R.anim.fam_push_up_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fam_activity_image_theme);

        bannerBottom = findViewById(R.id.baannnerbottom);
        // Without a network the banner container is hidden and adView stays null.
        if (isNetworkAvailable()) {
            loadBanner();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }

        bindRecyclerView();
        setupGrid();

        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    protected void onDestroy()
    {
        // The ad view is only released when loadBanner created it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The home (up) item acts like the back button, and the super call still runs afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
