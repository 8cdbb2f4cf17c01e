/*
 * Shows the image whose location is stored in ImagePaths.lastPath and lets the user send it to
 * other apps. onCreate sets the layout and shows a bottom banner ad only when a network is active.
 * It then wires the four share buttons to this activity and calls loadImage, which turns the
 * stored path into imageUri, asks the media scanner to index the file and displays it. Each button
 * click first rebuilds shareText, then sends an ACTION_SEND intent carrying imageUri and that
 * text, either through a chooser or aimed at one app's package. imageUri is shared state: the scan
 * callback can replace it, so a share made after the scan finishes sends the Uri the scanner
 * reported.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_mix.ImagePaths;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;

public class Fam_ImageSaveActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView shareImage;
    LinearLayout shareBtn, instagramBtn, whatsappBtn, fbBtn;
    TextView pathText;
    /**
     * Starts as the parsed lastPath string in loadImage and may later be overwritten by the
     * scanMedia callback.
     */
    Uri imageUri;
    /**
     * Holds the caption sent with every share; it is rebuilt by buildShareText before each send.
     */
    String appName, shareText;
    /**
     * Points at this instance and is set in the constructor; buildShareText uses it to read the
     * package name.
     */
    Activity activity;
    LinearLayout bannerBottom;

    /**
     * Stays null unless loadBanner ran, which onDestroy relies on.
     */
    private AdView adView;
    public Fam_ImageSaveActivity() {
        activity = this;
        shareText = "";
    }

    /**
     * Checks that the target package exists before launching, so a missing app produces a toast
     * instead of an ActivityNotFoundException from startActivity.
     */
    private void shareToFacebook() {
        if (isFacebookInstalled()) {
            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("image/text");
            intent.setPackage("com.facebook.katana");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "Facebook is not installed in device.", Toast.LENGTH_LONG).show();
        }
    }

    private void shareToInstagram() {
        if (isInstagramInstalled()) {
            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("image/text");

            // Grants the receiving app temporary read access to the shared Uri; the flag is only
            // added on API 23 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setPackage("com.instagram.android");
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "Instagram is not installed in device.", Toast.LENGTH_LONG).show();
        }
    }

    private void shareWithChooser() {
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        // appName is set in loadImage, so before that runs the subject and sms_body extras are
        // left out.
        if (appName != null) {
            intent.putExtra("sms_body", appName);
            intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        }
        intent.setType("image/text");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // Wraps the intent in a system chooser titled "Share image by..." so the user picks any
        // app that accepts it.
        startActivity(Intent.createChooser(intent, "Share image by..."));
    }

    /**
     * Unlike the other targeted shares, this one does no install check first; it relies on
     * startActivity throwing ActivityNotFoundException when no app handles the package.
     */
    private void shareToWhatsapp() {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/text");
        shareIntent.setPackage("com.whatsapp");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

        try {
            startActivity(shareIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "WhatsApp is not installed in device.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Must run after setContentView, because findViewById returns null before then. Must also run
     * before loadImage, which writes to shareImage and pathText.
     */
    private void bindViews() {
        shareBtn = (LinearLayout) findViewById(R.id.sharebtn);
        instagramBtn = (LinearLayout) findViewById(R.id.instagram_btn);
        whatsappBtn = (LinearLayout) findViewById(R.id.whatsapp_btn);
        fbBtn = (LinearLayout) findViewById(R.id.fb_btn);
        shareImage = (ImageView) findViewById(R.id.shareImg);
        final ImageView blurImg = (ImageView) findViewById(R.id.blurImg);
        pathText = (TextView) findViewById(R.id.txtPath);

        shareBtn.setOnClickListener(this);
        instagramBtn.setOnClickListener(this);
        whatsappBtn.setOnClickListener(this);
        fbBtn.setOnClickListener(this);
    }

    /**
     * Every branch rebuilds shareText before sending, and a view id not listed here does nothing.
     */
    private void onShareClick(View view) {
        switch (view.getId()) {
            case R.id.sharebtn:
                buildShareText();
                shareWithChooser();
                break;

            case R.id.instagram_btn:
                buildShareText();
                shareToInstagram();
                break;

            case R.id.whatsapp_btn:
                buildShareText();
                shareToWhatsapp();
                break;

            case R.id.fb_btn:
                buildShareText();
                shareToFacebook();
                break;
        }
    }

    /**
     * Resolves a Uri to a file path. When the resolver returns no cursor, the Uri's own path is
     * used; otherwise the _data column of the first row is read and the cursor is closed.
     */
    private String getFilePath(Uri contentUri) {
        String path = null;
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            path = contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex("_data");
            path = cursor.getString(index);
            cursor.close();
        }
        return path;
    }

    private void loadImage() {

        // imageUri must be set before scanMedia, which does nothing while it is null.
        imageUri = Uri.parse(ImagePaths.lastPath);
        scanMedia();
        // Shows the stored path string as given, not the Uri that the scan may produce later.
        pathText.setText(ImagePaths.lastPath);
        appName = getString(R.string.app_name).toString();

        BitmapFactory.decodeFile(String.valueOf(imageUri));
        shareImage.setImageURI(imageUri);
    }

    /**
     * Builds a 50dp-high banner using the placement id from resources and adds it to
     * banner_container; the listener only logs load errors with their message and code.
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
     * getApplicationInfo throws NameNotFoundException when the package is absent, and that
     * exception is what turns the result false.
     */
    private boolean isFacebookInstalled() {
        boolean installed = false;
        try {
            getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    private boolean isInstagramInstalled() {
        boolean installed = false;
        try {
            getPackageManager().getApplicationInfo("com.instagram.android", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Converts imageUri to a file path and asks the media scanner to index that file. The callback
     * runs later and replaces imageUri with the Uri the scanner returns.
     */
    public void scanMedia() {
        if (imageUri != null) {
            MediaScannerConnection.scanFile(this, new String[]{
                    new File(getFilePath(imageUri)).toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String str, Uri uri) {
                    imageUri = uri;
                }
            });
        }
    }

    /**
     * Result is "Created by :- " plus the app name, a newline, then the store listing URL ending
     * in this app's package name, for example "...details?id=" followed by
     * activity.getPackageName().
     */
    public void buildShareText() {
        String logotext = getResources().getString(R.string.app_name);
        String marketLink = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        shareText = "Created by :- " + logotext + "\n" + marketLink;
    }

    /**
     * Returns false when there is no active network, where getActiveNetworkInfo gives null; a
     * network that is still connecting counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onClick(View view) {
        onShareClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fam_activity_share);
        // The banner decision is made once, at creation. Without a network the container is hidden
        // and adView stays null.
        bannerBottom = findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            loadBanner();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }
        bindViews();
        loadImage();
    }



    @Override
    protected void onDestroy() {
        // The ad view is only released when loadBanner actually created it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
