/*
 * Shows the files kept in an external-storage folder named after the app as a two-column grid, and
 * lets the user open one full size, share it, delete it, or delete the whole folder. onCreate sets
 * the layout, loads a banner ad only when a network is up, then runs bindViews, setupContent and
 * setListeners in that order, because the later steps use the views bound first. showImage records
 * the opened image, shows the bottom bar and binds the four share buttons. imageUri is the state
 * every share method reads. The title text marks whether the grid or a single image is showing,
 * and both onBackPressed and hideBottomBar depend on that.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Adapter.AlbumAdapter;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Adapter.Fam_TouchImageView;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_mix.ImagePaths;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class Fam_CreationActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView noImageText;
    /**
     * Stream attached to every share. It starts from ImagePaths.lastPath, showImage replaces it,
     * and a completed scan may swap it for the media store URI.
     */
    Uri imageUri;


    com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Adapter.AlbumAdapter adapter;
    RelativeLayout bottomLayout;
    LinearLayout backButton,deleteButton,bannerContainer;
    TextView titleText;

    /**
     * Adapter position and URI of the image shown full size; confirmDeleteImage passes both to
     * AlbumAdapter.deleteImage.
     */
    int currentPosition;
    Fam_TouchImageView fullImageView;
    LinearLayout instagramButton ,whatsappButton,facebookButton,shareButton;
    Intent shareIntent;
    Uri currentUri;
    /**
     * shareText is rebuilt by buildShareText before each share; shareSubject is the app name.
     */
    String	shareText,shareSubject;

    File albumDir;

    Activity activity = this;
    /**
     * Absolute paths of the album files; the adapter is built over this same list, so clearing it
     * and notifying the adapter empties the grid.
     */
    ArrayList<String> imagePaths = new ArrayList<String>();
    private File[] albumFiles;

    private AdView adView;


    /**
     * Checks for the app first, so a missing app gets a toast instead of a failed launch.
     */
    private void shareToFacebook() {
        if (isFacebookInstalled()) {
            Intent facebookIntent = new Intent(Intent.ACTION_SEND);
            facebookIntent.setType("image/text");
            facebookIntent.setPackage("com.facebook.katana");
            facebookIntent.putExtra(Intent.EXTRA_TEXT, this.shareText);
            facebookIntent.putExtra(Intent.EXTRA_STREAM, this.imageUri);
            this.activity.startActivity(facebookIntent);
            return;
        }
        Toast.makeText(this.activity, "Facebook is not installed in device.", Toast.LENGTH_LONG).show();
    }

    private void shareToInstagram() {
        if (isInstagramInstalled()) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/text");
            // From Marshmallow on, the receiving app is given read access to the stream URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            share.putExtra(Intent.EXTRA_TEXT, this.shareText);
            share.putExtra(Intent.EXTRA_STREAM, this.imageUri);
            share.setPackage("com.instagram.android");
            this.activity.startActivity(share);
            return;
        }
        Toast.makeText(this.activity, "Instagram is not installed in device.", Toast.LENGTH_LONG).show();
    }

    /**
     * The subject goes into both the SMS body and the subject extras, so messaging and mail apps
     * can each pick it up; the user then picks the target from a chooser.
     */
    private void shareGeneric() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        if (this.shareSubject != null) {
            sharingIntent.putExtra("sms_body", this.shareSubject);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, this.shareSubject);
        }
        sharingIntent.setType("image/text");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        sharingIntent.putExtra(Intent.EXTRA_TEXT, this.shareText);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, this.imageUri);
        this.activity.startActivity(Intent.createChooser(sharingIntent, "Share image by..."));
    }

    /**
     * Has no prior install check; it tries the launch and turns ActivityNotFoundException into a
     * toast.
     */
    private void shareToWhatsApp() {
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setType("image/text");
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, this.shareText);
        whatsappIntent.putExtra(Intent.EXTRA_STREAM, this.imageUri);
        try {
            this.activity.startActivity(whatsappIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.activity, "WhatsApp is not installed in device.", Toast.LENGTH_LONG).show();
        }
    }

    private void bindViews() {
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.noImageText = (TextView) findViewById(R.id.noImage);
        this.bottomLayout = (RelativeLayout) findViewById(R.id.layBottom);
        this.backButton = (LinearLayout) findViewById(R.id.layBack);
        this.deleteButton = (LinearLayout) findViewById(R.id.layDelete);
        this.titleText = (TextView) findViewById(R.id.txtTitle);
        this.fullImageView = (Fam_TouchImageView) findViewById(R.id.imgFull);
        this.instagramButton = (LinearLayout) findViewById(R.id.instagram_btn);
        this.whatsappButton = (LinearLayout) findViewById(R.id.whatsapp_btn);
        this.facebookButton = (LinearLayout) findViewById(R.id.fb_btn);
        this.shareButton = (LinearLayout) findViewById(R.id.sharebtn);
        // Share starts from the path kept in ImagePaths.lastPath until an image is opened in
        // showImage.
        this.imageUri = Uri.parse(ImagePaths.lastPath);

        // scanImage reads the imageUri assigned just above, so these two steps must stay in this
        // order.
        scanImage();

        this.shareSubject = getString(R.string.app_name).toString();
    }


    private void setListeners() {
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View bck) {
                Fam_CreationActivity.this.onBackPressed();
            }
        });
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View dlt) {
                Fam_CreationActivity.this.onDeleteClicked();
            }
        });
    }

    /**
     * One listener serves both buttons: Yes deletes everything and No only dismisses. Any other
     * button code returns without dismissing.
     */
    private void confirmDeleteAll() {
        DialogInterface.OnClickListener alertListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int select) {
                switch (select) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        Fam_CreationActivity.this.deleteAllImages();
                        break;
                    default:
                        return;
                }
                dialog.dismiss();
            }
        };
        new AlertDialog.Builder(this.activity).setMessage("Are you sure to delete all images?").setPositiveButton("Yes", alertListener).setNegativeButton("No", alertListener).show();
    }


    /**
     * The bottom bar is visible only while a single image is open, so Delete then targets that
     * image; from the grid it offers to delete the whole album.
     */
    private void onDeleteClicked() {
        if (this.bottomLayout.getVisibility() == View.VISIBLE) {
            confirmDeleteImage();

        } else {
            confirmDeleteAll();
        }
    }
    private void confirmDeleteImage() {
        DialogInterface.OnClickListener alertListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int select) {
                switch (select) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        // The adapter receives the URI as a string, along with its grid position.
                        Fam_CreationActivity.this.adapter.deleteImage(String.valueOf(Fam_CreationActivity.this.currentUri), Fam_CreationActivity.this.currentPosition);
                        Fam_CreationActivity.this.hideBottomBar();
                        break;
                    default:
                        return;
                }
                dialog.dismiss();
            }
        };
        new AlertDialog.Builder(this.activity).setMessage("Are you sure to delete?").setPositiveButton("Yes", alertListener).setNegativeButton("No", alertListener).show();
    }


    /**
     * Fills imagePaths with every entry of the album folder, in listFiles order; a missing folder
     * leaves the list empty.
     */
    private void loadImages() {
        this.imagePaths.clear();
        this.shareSubject = getString(R.string.app_name).toString();
        this.albumDir = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name));
        if (this.albumDir.exists() && this.albumDir.isDirectory()) {
            this.albumFiles = this.albumDir.listFiles();
            for (int i = 0; i < this.albumFiles.length; i++) {
                this.imagePaths.add(this.albumFiles[i].getAbsolutePath());
            }
        }
    }
    /**
     * When the resolver returns a cursor, reads the _data column of its first row; otherwise falls
     * back to the URI's own path.
     */
    private String getPathFromUri(Uri uri) {
        Cursor cursor = this.activity.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex("_data"));
        cursor.close();
        return path;
    }

    private void setupContent() {
        loadImages();
        this.adapter = new AlbumAdapter(this.activity, this.imagePaths);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity,2));
        this.recyclerView.setAdapter(this.adapter);
        // The placeholder text shows only when the folder gave no files; Delete is hidden the same
        // way below.
        noImageText.setVisibility(imagePaths.size() == 0 ? View.VISIBLE : View.GONE);
        hideBottomBar();
        updateDeleteVisibility(this.imagePaths.size());
        this.titleText.setText(getString(R.string.Album));
    }

    /**
     * Adds a 50dp-high banner to banner_container and logs load errors; the other callbacks do
     * nothing.
     */
    private void loadBannerAd()
    {

        adView = new AdView(getApplicationContext(),getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);

        AdListener adListener = new AdListener() {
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
        };
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
        adView.loadAd();
    }
    /**
     * Looks up the package's application info; NameNotFoundException means the app is absent.
     */
    private boolean isFacebookInstalled() {
        try {
            this.activity.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private boolean isInstagramInstalled() {
        try {
            this.activity.getPackageManager().getApplicationInfo("com.instagram.android", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Media-scans the file behind imageUri so the image gets indexed; getPathFromUri turns the URI
     * into a file path first.
     */
    public void scanImage() {
        if (imageUri != null) {
            File file = new File(getPathFromUri(imageUri));
            // When the scan finishes, imageUri is replaced by the media store URI, so later shares
            // use that URI instead of the file path, unless another image was opened meanwhile.
            final Uri scanned = imageUri;
            MediaScannerConnection.scanFile(this.activity, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    // uri is null when the scan fails, which keeps the old value. The check
                    // compares references, and showImage assigns a new Uri object.
                    if (uri != null && Fam_CreationActivity.this.imageUri == scanned) {
                        Fam_CreationActivity.this.imageUri = uri;
                    }
                }
            });
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout.
     */
    public void updateDeleteVisibility(int size) {
        this.deleteButton.setVisibility(size == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Deletes each entry of the album folder and calls notifyMediaDeleted for each one; that call
     * also empties the grid. If the folder is missing, nothing changes, the grid included.
     */
    public void deleteAllImages() {
        File albumFolder = new File(Environment.getExternalStorageDirectory().toString() + File.separator + getResources().getString(R.string.app_name));
        if (albumFolder.isDirectory()) {
            String[] fileNames = albumFolder.list();
            for (int i = 0; i < fileNames.length; i++) {
                File imageFile = new File(albumFolder, fileNames[i]);
                imageFile.delete();
                notifyMediaDeleted(imageFile);
            }
        }
    }

    /**
     * Builds the text from the app name and a store page for this package name, so it follows the
     * package the app is installed under.
     */
    public void buildShareText() {
        String storeLink = "http://play.google.com/store/apps/details?id=" + this.activity.getPackageName();
        this.shareText = "Created by :- " + this.activity.getResources().getString(R.string.app_name) + "\n" + storeLink;
    }

    /**
     * Returns to grid mode; restoring the Album title is what onBackPressed checks later.
     */
    public void hideBottomBar() {
        this.bottomLayout.setVisibility(View.GONE);
        this.titleText.setText(getString(R.string.Album));
    }

    /**
     * Counts a network that is still connecting as available.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo conn = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (conn == null || !conn.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    public void showNoImage() {
        this.noImageText.setVisibility(View.VISIBLE);
    }

    /**
     * Before KitKat, a media-mounted broadcast triggers a scan of the whole storage; from KitKat
     * on, only the deleted file is scanned.
     */
    public void notifyMediaDeleted(File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            this.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } else {
            MediaScannerConnection.scanFile(this.activity, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        }
        // Empties the grid and shows the placeholder whatever files remain, so a failed delete
        // still clears the list until it is reloaded.
        this.imagePaths.clear();
        this.adapter.notifyDataSetChanged();
        this.noImageText.setVisibility(View.VISIBLE);
        updateDeleteVisibility(0);
    }

    /**
     * Switches to single-image mode for the given item, points imageUri at it and rescans, then
     * binds the four share buttons. Until the first call, those buttons have no listeners.
     */
    public void showImage(Uri uri, String title, int pos, String identity) {
        this.titleText.setText(title);
        this.bottomLayout.setVisibility(View.VISIBLE);
        this.currentUri = uri;
        this.currentPosition = pos;
        this.fullImageView.setImageURI(uri);
        this.imageUri = uri;
        scanImage();
        this.shareIntent = new Intent(Intent.ACTION_SEND);
        this.shareIntent.setType("image/*");
        this.shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        this.instagramButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fam_CreationActivity.this.buildShareText();
                Fam_CreationActivity.this.shareToInstagram();
            }
        });
        this.whatsappButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fam_CreationActivity.this.buildShareText();
                Fam_CreationActivity.this.shareToWhatsApp();
            }
        });
        this.facebookButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fam_CreationActivity.this.buildShareText();
                Fam_CreationActivity.this.shareToFacebook();
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fam_CreationActivity.this.buildShareText();
                Fam_CreationActivity.this.shareGeneric();
            }
        });
    }

    /**
     * If the title equals the Album string, the grid is showing and back leaves the activity; any
     * other title means an image is open, and back only closes it.
     */
    public void onBackPressed() {
        if (this.titleText.getText().equals(getString(R.string.Album))) {
            super.onBackPressed();
        } else {
            hideBottomBar();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fam_activity_creation);

        // The banner area is shown only when a network is available; otherwise no ad view is
        // created.
        bannerContainer = findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable())
        {
            loadBannerAd();
            bannerContainer.setVisibility(View.VISIBLE);

        }
        else
        {
            bannerContainer.setVisibility(View.GONE);
        }
        // bindViews must come before setupContent and setListeners, which use the bound views.
        bindViews();

        setupContent();
        setListeners();

    }
    @Override
    protected void onDestroy() {
        // adView stays null when onCreate found no network, hence the check.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
