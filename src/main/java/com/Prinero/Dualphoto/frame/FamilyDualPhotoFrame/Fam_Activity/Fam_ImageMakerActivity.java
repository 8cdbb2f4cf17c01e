/*
 * An Android screen that builds a two-photo collage over a frame image, lets the user brighten,
 * filter and decorate it with image and text stickers, and saves the result as a PNG. onCreate
 * runs initViews, initDefaults and setupClickListeners in that order, and the later two rely on
 * views that initViews looks up. Picked photos travel from the gallery through tempFile into the
 * static firstBitmap and secondBitmap and into collageView. Brightness and filter results are
 * always rebuilt from those two originals. Saving runs as SaveImageTask, which freezes the sticker
 * view and captures captureLayout, then opens the save screen through ImagePaths.lastPath.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Layout;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.base.data.model.FontItem;
import collage.maker.app.lib.common.widget.CollageView;

import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.R;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Adapter.FilterAdapter;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Adapter.FontAdapter;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Adapter.StickerAdapter;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Adapter.StickerMenuAdapter;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Adapter.ThemeAdapter;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_StickerData.Fam_StickerView;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_StickerData.ImageSticker;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_StickerData.StickerBase;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_StickerData.TextSticker;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_mix.ImagePaths;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_mix.ItemClickCallback;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_mix.ResourceLoader;
import com.divyanshu.colorseekbar.ColorSeekBar;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Toolbar clicks arrive through onClick, and frame and filter choices arrive through the two
 * adapter listener interfaces; all three change collageView, previewImage or the sticker view on
 * the UI thread.
 */
public class Fam_ImageMakerActivity extends AppCompatActivity implements View.OnClickListener, ThemeAdapter.ThemeSelectListener, FilterAdapter.FilterSelectListener{

    /**
     * Six of these tabs send their clicks to onOptionClicked through this activity;
     * pickImageLayout and saveLayout get their own listeners in setupClickListeners, and
     * frameTabLayout is the panel that the theme tab opens.
     */
    LinearLayout pickImageLayout, themeLayout, saveLayout, removeLayout, filterLayout, brightnessLayout, textLayout, stickerLayout, frameTabLayout;
    /**
     * Holds the font list and colour bar; it is shown only after a text sticker is selected, and
     * every toolbar option hides it again.
     */
    RelativeLayout textSeekBarLayout;
    SeekBar brightnessSeekBar;
    ImageView previewImage;
    RelativeLayout captureLayout;
    /**
     * Scratch file that each picked image is copied into before decoding; initDefaults chooses its
     * location.
     */
    File tempFile;
    Animation slideDownAnimation, rightToLeftAnimation;
    ThemeAdapter frameAdapter;
    RecyclerView frameRecycler, filterRecycler, fontRecycler, stickerRecycler, stickerItemRecycler;
    FilterAdapter filterAdapter;
    /**
     * Latest brightness or filter output for each photo. Both tools start again from firstBitmap
     * and secondBitmap, so effects never stack: applying a filter after moving the brightness
     * slider replaces the brightened image instead of filtering it.
     */
    Bitmap filteredFirst, filteredSecond;
    EditText textInput;
    LinearLayout textDoneButton, brightnessPanel;
    Typeface typeface;
    int textColor;
    AlertDialog textDialog;
    FontItem[] fonts;
    ColorSeekBar colorSeekBar;
    /**
     * Stays null until a font is tapped; while it is null, new text stickers use fn0.ttf.
     */
    String fontFileName;
    /**
     * The text sticker that font taps and colour changes are applied to; only the sticker view's
     * selection callback assigns it.
     */
    TextSticker selectedTextSticker;
    Fam_StickerView stickerView;
    /**
     * Bitmaps of the sticker category tapped last; a tap position in stickerItemRecycler is used
     * directly as an index into this list.
     */
    ArrayList<Bitmap> stickerBitmaps = new ArrayList<>();
    StickerMenuAdapter stickerAdapter;
    StickerAdapter stickerItemAdapter;

    /**
     * Name of the sticker category tapped last, also used as the folder argument to
     * loadAssetBitmaps.
     */
    public static String stickerCategory = "";

    /**
     * Turns raw RecyclerView touches into item taps and long presses. Returning true from
     * onSingleTapUp makes the detector report a finished tap, and the long press looks up the item
     * under the press point itself.
     */
    class RecyclerTapListener implements RecyclerView.OnItemTouchListener {


        private GestureDetector gestureDetector;
        private ItemClickCallback listener;

        /**
         * The RecyclerView is captured here because onLongPress receives only the MotionEvent and
         * must find the item under it.
         */
        public RecyclerTapListener(Context context, final RecyclerView recyclerView, final ItemClickCallback listener) {
            this.listener = listener;
            this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A press that lands between items finds no child, and no callback fires.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because of the short-circuit, only touches over an item reach the detector, and it
            // returns true on the up event of a single tap, so onItemClick fires once per tap.
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemClick(child, rv.getChildAdapterPosition(child));
            }
            // Never intercepting leaves scrolling and the item views' own touch handling
            // unchanged.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * Same tap detection as RecyclerTapListener but with no long press; it is static, so it holds
     * no reference to the activity, and the tapped item is found from the RecyclerView passed to
     * each event.
     */
    public static class StickerTouchListener implements RecyclerView.OnItemTouchListener {

        GestureDetector gestureDetector;
        private StickerSelectCallback listener;

        public StickerTouchListener(Context context, StickerSelectCallback listener) {
            this.listener = listener;
            this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemSelected(child, rv.getChildAdapterPosition(child));
            }

            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * Receives the tapped item view and its adapter position.
         */
        public interface StickerSelectCallback {
            void onItemSelected(View view, int position);
        }
    }

    /**
     * Finds every view, builds the collage and all recyclers, and wires their listeners; it has to
     * run before initDefaults, which uses previewImage and frameTabLayout.
     */
    private void initViews() {
        this.photoContainer = (RelativeLayout) findViewById(R.id.photoSortr);
        this.firstBorderLayout = (RelativeLayout) findViewById(R.id.border1);
        this.secondBorderLayout = (RelativeLayout) findViewById(R.id.border2);
        this.thirdBorderLayout = (RelativeLayout) findViewById(R.id.border3);
        // The constructor sets collageMode to 101 and nothing else shown assigns it, so
        // CollageView is built with mode 1.
        if (this.collageMode == 101) {
            this.collageMode = 1;
        }
        // The collage gets the three border layouts and is added to photoContainer, so it is laid
        // out inside that container.
        this.collageView = new CollageView(getApplicationContext(), null, this.firstBorderLayout, this.secondBorderLayout, this.thirdBorderLayout, this.collageMode);
        this.photoContainer.addView(this.collageView);
        this.previewImage = (ImageView) findViewById(R.id.imageView);
        this.captureLayout = (RelativeLayout) findViewById(R.id.layCapture);
        this.pickImageLayout = (LinearLayout) findViewById(R.id.layPickImage);
        this.themeLayout = (LinearLayout) findViewById(R.id.layTheme);
        this.saveLayout = (LinearLayout) findViewById(R.id.laySaveImage);
        this.removeLayout = (LinearLayout) findViewById(R.id.layRemove);
        this.filterLayout = (LinearLayout) findViewById(R.id.layFilter);
        this.brightnessLayout = (LinearLayout) findViewById(R.id.layBrightness);
        this.brightnessSeekBar = (SeekBar) findViewById(R.id.seek_Bright);
        this.brightnessPanel = (LinearLayout) findViewById(R.id.bright_lay);
        this.textLayout = (LinearLayout) findViewById(R.id.laytext);
        this.stickerLayout = (LinearLayout) findViewById(R.id.laysticker);
        this.themeLayout.setOnClickListener(this);
        this.removeLayout.setOnClickListener(this);
        this.filterLayout.setOnClickListener(this);
        this.brightnessLayout.setOnClickListener(this);
        this.textLayout.setOnClickListener(this);
        this.stickerLayout.setOnClickListener(this);
        this.frameTabLayout = (LinearLayout) findViewById(R.id.layFrameTab);
        this.frameRecycler = (RecyclerView) findViewById(R.id.recyclerViewFrame);
        // activity is set to this in the constructor, so it is ready before onCreate calls this
        // method.
        this.frameRecycler.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        this.frameAdapter = new ThemeAdapter(this.activity, ResourceLoader.createFrameItems());
        this.frameRecycler.setAdapter(this.frameAdapter);
        this.filterRecycler = (RecyclerView) findViewById(R.id.recyclerViewFilter);
        this.filterRecycler.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        this.filterAdapter = new FilterAdapter(this.activity, ResourceLoader.createEffectItems(this.activity));
        this.filterRecycler.setAdapter(this.filterAdapter);
        this.brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The slider value is offset by 150 and adjustBrightness subtracts 255, so the net
                // channel shift is progress minus 105: progress 105 leaves the photos unchanged, 0
                // darkens by 105 and 200 brightens by 95.
                int newProgress = 150 + progress;
                // Both photos are rebuilt from the originals on every change, so dragging back
                // restores them exactly, and any filter chosen earlier is dropped.
                Fam_ImageMakerActivity.this.filteredFirst = Fam_ImageMakerActivity.this.adjustBrightness(newProgress, Fam_ImageMakerActivity.firstBitmap);
                Fam_ImageMakerActivity.this.collageView.replaceFirstBitmap(Fam_ImageMakerActivity.this.filteredFirst, 0);
                Fam_ImageMakerActivity.this.filteredSecond = Fam_ImageMakerActivity.this.adjustBrightness(newProgress, Fam_ImageMakerActivity.secondBitmap);
                Fam_ImageMakerActivity.this.collageView.replaceSecondBitmap(Fam_ImageMakerActivity.this.filteredSecond, 1);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // An item's position in this array is the position tapped in fontRecycler and the index
        // read in the font tap handler.
        this.fonts = new FontItem[]{new FontItem("fn0.ttf"), new FontItem("fn1.ttf"), new FontItem("fn2.ttf"), new FontItem("fn3.ttf"), new FontItem("fn4.ttf"), new FontItem("fn6.ttf"), new FontItem("fn7.ttf"), new FontItem("fn8.ttf"), new FontItem("fn5.ttf"), new FontItem("fn9.ttf"), new FontItem("fn10.ttf")};
        this.textSeekBarLayout = (RelativeLayout) findViewById(R.id.laysseekbar);
        this.colorSeekBar = (ColorSeekBar) findViewById(R.id.color_seek_bar);
        this.fontRecycler = (RecyclerView) findViewById(R.id.recyclefont);
        this.stickerView = (Fam_StickerView) findViewById(R.id.stickerView);
        // Stickers start unlocked so they can be moved; SaveImageTask locks them only while a save
        // runs.
        this.stickerView.setBackgroundColor(Color.WHITE);
        this.stickerView.setLocked(false);
        this.stickerView.setConstrained(true);
        this.stickerView.setOnStickerListener(new Fam_StickerView.StickerListener() {
            // Selecting a text sticker remembers it and shows the font and colour bar; selecting
            // any other sticker hides the bar but keeps the previously remembered text sticker.
            public void onStickerSelected(StickerBase sticker) {
                Log.e("ssss", "Custom_Sticker");
                if (sticker instanceof TextSticker) {
                    Log.e("ssss", "Custom_TextSticker");
                    Fam_ImageMakerActivity.this.selectedTextSticker = (TextSticker) sticker;
                    Fam_ImageMakerActivity.this.textSeekBarLayout.setVisibility(View.VISIBLE);
                    return;
                }
                Fam_ImageMakerActivity.this.textSeekBarLayout.setVisibility(View.GONE);
            }

            public void onStickerAdded(StickerBase sticker) {
            }

            public void onStickerFlipped(StickerBase sticker) {
            }

            public void onStickerDeleted(StickerBase sticker) {
            }

            public void onStickerClicked(StickerBase sticker) {
            }

            public void onStickerTouchedDown(StickerBase sticker) {
            }

            public void onStickerDragFinished(StickerBase sticker) {
            }

            public void onStickerDoubleTapped(StickerBase sticker) {
            }

            public void onStickerIconAction(StickerBase sticker) {
            }
        });
        this.fontRecycler.setHasFixedSize(true);
        this.fontRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.fontAdapter = new FontAdapter(this.fonts, this);
        this.fontRecycler.setAdapter(this.fontAdapter);
        this.fontRecycler.addOnItemTouchListener(new RecyclerTapListener(this, this.fontRecycler, new ItemClickCallback() {
            public void onItemClick(View view, int position) {
                // A font tap marks the item in the list, loads the typeface from assets, applies
                // it to the selected text sticker, and stores the file name so that later text
                // stickers use it too.
                Fam_ImageMakerActivity.this.fontAdapter.setSelectedPosition(position);
                Fam_ImageMakerActivity.this.fontAdapter.notifyDataSetChanged();
                Fam_ImageMakerActivity.this.fontFileName = Fam_ImageMakerActivity.this.fonts[position].getFontPath();
                Typeface typeface = Typeface.createFromAsset(Fam_ImageMakerActivity.this.getAssets(), Fam_ImageMakerActivity.this.fontFileName);
                Fam_ImageMakerActivity.this.selectedTextSticker.setTypeface(typeface);
                // Redraws the sticker view so the new typeface shows at once.
                Fam_ImageMakerActivity.this.stickerView.invalidate();
            }

            public void onItemLongClick(View view, int position) {
                Toast.makeText(Fam_ImageMakerActivity.this, "Long press on position :" + position, Toast.LENGTH_LONG).show();
            }
        }));
        this.colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            // The bar's value is passed straight to setTextColor on the selected text sticker, and
            // the view is then redrawn.
            public void onColorChangeListener(int colorBarPosition) {
                Log.e("TextSticker", String.valueOf(colorBarPosition));
                Log.e("TextSti", "" + Fam_ImageMakerActivity.this.selectedTextSticker.getText());
                Fam_ImageMakerActivity.this.selectedTextSticker.setTextColor(colorBarPosition);
                Fam_ImageMakerActivity.this.stickerView.invalidate();
            }
        });
        this.stickerRecycler = (RecyclerView) findViewById(R.id.recyclerviewSticker);
        this.stickerItemRecycler = (RecyclerView) findViewById(R.id.viewSticker);
        // Category list runs vertically; the sticker items in stickerItemRecycler run
        // horizontally.
        this.stickerRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        this.stickerAdapter = new StickerMenuAdapter(this, ResourceLoader.createStickerItems());
        this.stickerRecycler.setAdapter(this.stickerAdapter);
        this.stickerRecycler.addOnItemTouchListener(new RecyclerTapListener(this, this.stickerRecycler, new ItemClickCallback() {
            @SuppressLint("ClickableViewAccessibility")
            public void onItemClick(View view, int position) {
                // A fresh category list is built here; its positions match the adapter's because
                // StickerMenuAdapter was given the same createStickerItems result.
                Fam_ImageMakerActivity.stickerCategory = ResourceLoader.createStickerItems().get(position).getName();
                // The list is cleared, then replaced with a new one from loadAssetBitmaps. Adapters
                // built earlier keep their reference to the old, now empty list.
                Fam_ImageMakerActivity.this.stickerBitmaps.clear();
                Fam_ImageMakerActivity.this.stickerBitmaps = ResourceLoader.loadAssetBitmaps(Fam_ImageMakerActivity.this, Fam_ImageMakerActivity.stickerCategory, "allsticker");
                Fam_ImageMakerActivity.this.stickerItemRecycler.setVisibility(View.VISIBLE);
                // Each category tap installs a new layout manager and adapter over the new bitmap
                // list.
                Fam_ImageMakerActivity.this.stickerItemRecycler.setLayoutManager(new LinearLayoutManager(Fam_ImageMakerActivity.this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                Fam_ImageMakerActivity.this.stickerItemAdapter = new StickerAdapter(Fam_ImageMakerActivity.this, Fam_ImageMakerActivity.this.stickerBitmaps);
                Fam_ImageMakerActivity.this.stickerItemRecycler.setAdapter(Fam_ImageMakerActivity.this.stickerItemAdapter);
            }

            public void onItemLongClick(View view, int position) {
            }
        }));
        // Each tap wraps the bitmap at that position in the current category in a BitmapDrawable
        // and adds a new ImageSticker, so repeated taps add more copies.
        this.stickerItemRecycler.addOnItemTouchListener(new StickerTouchListener(this, new Fam_ImageMakerActivity.StickerTouchListener.StickerSelectCallback() {
            public void onItemSelected(View view, int position) {
                Log.e("@@@@@", "" + position);
                BitmapDrawable drawable = new BitmapDrawable(Fam_ImageMakerActivity.this.getResources(), Fam_ImageMakerActivity.this.stickerBitmaps.get(position));
                Fam_ImageMakerActivity.this.stickerView.addSticker(new ImageSticker(drawable));
            }
        }));
    }

    /**
     * Each branch hides the other tool panels first, so only one panel shows at a time.
     * Brightness, filter, sticker and text need exactly two images in the collage, remove needs at
     * least one, and the theme tab has no image check.
     */
    private void onOptionClicked(View view) {
        switch (view.getId()) {
            case R.id.layBrightness:
                this.textSeekBarLayout.setVisibility(View.GONE);
                this.stickerRecycler.setVisibility(View.GONE);
                this.stickerItemRecycler.setVisibility(View.GONE);
                this.frameTabLayout.setVisibility(View.GONE);
                this.filterRecycler.setVisibility(View.GONE);
                if (this.collageView.imageList.size() == 2) {
                    // The slide-in animation only plays when the panel is not already showing.
                    if (this.brightnessPanel.getVisibility() != View.VISIBLE) {
                        this.brightnessPanel.startAnimation(this.rightToLeftAnimation);
                    }
                    this.brightnessPanel.setVisibility(View.VISIBLE);
                    return;
                }
                Toast.makeText(this.activity, "Choose at least 2 images.", Toast.LENGTH_SHORT).show();
                return;
            case R.id.layFilter:
                this.textSeekBarLayout.setVisibility(View.GONE);
                this.stickerRecycler.setVisibility(View.GONE);
                this.stickerItemRecycler.setVisibility(View.GONE);
                this.frameTabLayout.setVisibility(View.GONE);
                this.brightnessPanel.setVisibility(View.GONE);
                if (this.collageView.imageList.size() == 2) {
                    if (this.filterRecycler.getVisibility() != View.VISIBLE) {
                        this.filterRecycler.startAnimation(this.rightToLeftAnimation);
                    }
                    this.filterRecycler.setVisibility(View.VISIBLE);
                    return;
                }
                Toast.makeText(this.activity, "Choose at least 2 images.", Toast.LENGTH_SHORT).show();
                return;
            // The remove branch hides only the text bar and leaves any other open panel as it is.
            case R.id.layRemove:
                this.textSeekBarLayout.setVisibility(View.GONE);
                if (this.collageView.imageList.size() != 0) {
                    this.collageView.removeImage();
                    // An emptied collage starts over, so the next pick fills firstBitmap again.
                    if (this.collageView.imageList.size() == 0) {
                        this.imageCount = 0;
                    }
                    return;
                } else {
                    Toast.makeText(this.activity, "Choose at least 2 images.", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.layTheme:
                this.textSeekBarLayout.setVisibility(View.GONE);
                this.stickerRecycler.setVisibility(View.GONE);
                this.stickerItemRecycler.setVisibility(View.GONE);
                this.filterRecycler.setVisibility(View.GONE);
                this.brightnessPanel.setVisibility(View.GONE);
                if (this.frameTabLayout.getVisibility() != View.VISIBLE) {
                    this.frameTabLayout.startAnimation(this.rightToLeftAnimation);
                }
                this.frameTabLayout.setVisibility(View.VISIBLE);
                return;
            // Only the category list is shown here, with no animation; the item strip stays hidden
            // until a category is tapped.
            case R.id.laysticker:
                this.textSeekBarLayout.setVisibility(View.GONE);
                this.stickerItemRecycler.setVisibility(View.GONE);
                this.frameTabLayout.setVisibility(View.GONE);
                this.filterRecycler.setVisibility(View.GONE);
                this.brightnessPanel.setVisibility(View.GONE);
                if (this.collageView.imageList.size() == 2) {
                    this.stickerRecycler.setVisibility(View.VISIBLE);
                    return;
                }
                Toast.makeText(this.activity, "Choose at least 2 images.", Toast.LENGTH_SHORT).show();
                return;
            case R.id.laytext:
                this.textSeekBarLayout.setVisibility(View.GONE);
                this.stickerRecycler.setVisibility(View.GONE);
                this.stickerItemRecycler.setVisibility(View.GONE);
                this.frameTabLayout.setVisibility(View.GONE);
                this.filterRecycler.setVisibility(View.GONE);
                this.brightnessPanel.setVisibility(View.GONE);
                if (this.collageView.imageList.size() == 2) {
                    showTextDialog();
                    return;
                }
                Toast.makeText(this.activity, "Choose at least 2 images.", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }

    //save image code
    private void onSaveRequested(int optionNo) {
        if (this.collageView.imageList.size() == 2) {
            switch (optionNo) {
                case 3:
                    this.textSeekBarLayout.setVisibility(View.GONE);
                    this.stickerItemRecycler.setVisibility(View.GONE);
                    this.frameTabLayout.setVisibility(View.GONE);
                    this.filterRecycler.setVisibility(View.GONE);
                    this.brightnessPanel.setVisibility(View.GONE);
                    this.stickerRecycler.setVisibility(View.GONE);
                    new SaveImageTask().execute();
                    return;
                default:
                    return;
            }
        }
        Toast.makeText(this.activity, "Choose at least 2 images.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Steps run in this order: onPreExecute on the UI thread shows a dialog the user cannot
     * cancel, sets CollageView.isSaving, locks the stickers and builds captureLayout's drawing
     * cache; doInBackground writes that cache to a PNG; onPostExecute undoes the UI state. execute
     * is called with no arguments, so the files parameter is empty.
     */
    private class SaveImageTask extends AsyncTask<File, String, File> {
        ProgressDialog progressDialog;

        private SaveImageTask() {
        }

        protected File doInBackground(File... files) {
        // Reads the cache that onPreExecute built; no drawing happens on this background thread.
        Bitmap bitmap = Fam_ImageMakerActivity.this.captureLayout.getDrawingCache();

        // Output goes to a folder named after the app_name string under the external storage root;
        // the name is built from year, month, day, an underscore, then hours, minutes and seconds.
        String path = Environment.getExternalStorageDirectory().toString() + File.separator + Fam_ImageMakerActivity.this.getResources().getString(R.string.app_name) + File.separator;
        // Two saves in the same second get the same name, and the second FileOutputStream replaces
        // the first file.
        File file = new File(path, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png");
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // Any exception while writing returns null, which onPostExecute reports with a toast.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            return null;
        }
        // lastPath is updated only after the PNG has been written.
        ImagePaths.lastPath = file.getAbsolutePath();
        return file;
    }

    protected void onPostExecute(File file) {
        // State is restored before the null check, so a failed save still frees the cache and
        // unlocks the stickers.
        this.progressDialog.dismiss();
        Fam_ImageMakerActivity.this.captureLayout.setDrawingCacheEnabled(false);
        CollageView.isSaving = false;
        Fam_ImageMakerActivity.this.stickerView.setLocked(false);
        if (file == null) {
            Toast.makeText(Fam_ImageMakerActivity.this.activity, "Could not save the image.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Asks the media scanner to index the new file so gallery apps can list it; the completion
        // callback does nothing.
        MediaScannerConnection.scanFile(Fam_ImageMakerActivity.this.activity, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
            }
        });
        // The save screen reads the saved image's location from ImagePaths.lastPath.
        Fam_ImageMakerActivity.this.startActivity(new Intent(Fam_ImageMakerActivity.this.activity, Fam_ImageSaveActivity.class));
        // Plays the push-up transition for the save screen.
        Fam_ImageMakerActivity.this.overridePendingTransition(R.anim.fam_push_up_in, R.anim.fam_push_up_out);
    }

    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(Fam_ImageMakerActivity.this.activity);
        this.progressDialog.setTitle("Please wait...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        CollageView.isSaving = true;
        Fam_ImageMakerActivity.this.stickerView.setLocked(true);
        // The drawing cache has to be built here on the UI thread, after the stickers are locked,
        // so the background step captures the final layout.
        Fam_ImageMakerActivity.this.captureLayout.buildDrawingCache();
    }
    }

    /**
     * Picking and saving use their own listeners instead of going through onOptionClicked.
     */
    private void setupClickListeners() {
        this.pickImageLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fam_ImageMakerActivity.this.openImagePicker();
            }
        });
        this.saveLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fam_ImageMakerActivity.this.onSaveRequested(3);
            }
        });
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the count actually read; a
     * 2500-byte stream is written as 1024, 1024 and 452 bytes. Neither stream is closed here, so
     * the caller must close both.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int count = is.read(buffer);
            if (count == -1) {
                return;
            }
            os.write(buffer, 0, count);
        }
    }

    /**
     * Position 0 leaves the preview unchanged, and every other position is shifted down by one, so
     * position 1 shows frame item 0; initDefaults indexes the same list with
     * ImagePaths.selectedFrame and no shift.
     */
    private void setPreviewFrame(int position) {
        if (position != 0) {
            this.previewImage.setImageResource(ResourceLoader.createFrameItems().get(position - 1).getImageResource());
        }
    }

    /**
     * Loads both panel animations, shows the preselected frame, resets ImagePaths.currentIndex,
     * chooses where tempFile lives and starts with the frame panel hidden.
     */
    private void initDefaults() {
        this.slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fam_slide_down);
        this.rightToLeftAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fam_right_to_left);
        this.previewImage.setImageResource(ResourceLoader.createFrameItems().get(ImagePaths.selectedFrame).getImageResource());
        ImagePaths.currentIndex = 0;
        // When external storage is not available, the temp file goes to app-private storage
        // instead.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            this.tempFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            this.tempFile = new File(getFilesDir(), "temp_photo.jpg");
        }
        this.frameTabLayout.setVisibility(View.GONE);
    }

    /**
     * Request code 2 is the one onActivityResult handles.
     */
    private void openImagePicker() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, 2);
    }

    // Shifts the red, green and blue channels by (brightness - 255)
    private Bitmap adjustBrightness(int brightness, Bitmap bitmap) {
        // brightnessMatrix is a row-major 4x5 colour matrix, and indexes 4, 9 and 14 are the red,
        // green and blue offsets, while the alpha offset at 19 stays 0. For brightness 200 the
        // offset is -55, so a channel of 100 becomes 45, and results are clamped to 0..255. The
        // shared array is overwritten on each call.
        float f = brightness - 255;
        this.brightnessMatrix[4] = f;
        this.brightnessMatrix[9] = f;
        this.brightnessMatrix[14] = f;
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(this.brightnessMatrix);
        // The result is a new bitmap of the same size and config, and the source bitmap is only
        // read.
        Bitmap mBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(mBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(colorFilter);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return mBitmap;
    }

    private void showTextDialog() {
        // A new dialog and layout are built on every call, and the text fields are reassigned to
        // the new views.
        View textLayout = LayoutInflater.from(this).inflate(R.layout.fam_alertdialog_layout, null);
        this.textInput = (EditText) textLayout.findViewById(R.id.dialogEditText);
        this.textDoneButton = (LinearLayout) textLayout.findViewById(R.id.textdone);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);
        builder.setTitle("Add Text sticker");
        builder.setView(textLayout);
        this.textDialog = builder.create();
        this.textDoneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Fam_ImageMakerActivity.this.textInput.getText().length() != 0) {
                    AssetManager assetManager;
                    String fontName;
                    if (Fam_ImageMakerActivity.this.fontFileName != null) {
                        assetManager = Fam_ImageMakerActivity.this.getAssets();
                        fontName = Fam_ImageMakerActivity.this.fontFileName;
                    } else {
                        assetManager = Fam_ImageMakerActivity.this.getAssets();
                        fontName = "fn0.ttf";
                    }
                    // The typeface is loaded again from assets for every new sticker, using the
                    // last tapped font or fn0.ttf.
                    Fam_ImageMakerActivity.this.typeface = Typeface.createFromAsset(assetManager, fontName);
                    TextSticker _sticker = new TextSticker(Fam_ImageMakerActivity.this);
                    _sticker.setDrawable(ContextCompat.getDrawable(Fam_ImageMakerActivity.this.getApplicationContext(), R.drawable.fam_sticker_transparent_background));
                    // A textColor of 0 is treated as unset. Nothing shown here ever assigns
                    // textColor, so new text always starts black.
                    _sticker.setTextColor(Fam_ImageMakerActivity.this.textColor == 0 ? Color.BLACK : Fam_ImageMakerActivity.this.textColor);
                    _sticker.setText(Fam_ImageMakerActivity.this.textInput.getText().toString());
                    _sticker.setTypeface(Fam_ImageMakerActivity.this.typeface);
                    _sticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
                    // fitText runs after text, typeface and alignment are set, so the size is
                    // based on the final content.
                    _sticker.fitText();
                    Fam_ImageMakerActivity.this.stickerView.addSticker(_sticker);
                    Fam_ImageMakerActivity.this.textDialog.dismiss();
                    return;
                }
                // Empty input leaves the dialog open and shows a toast.
                Toast.makeText(Fam_ImageMakerActivity.this, "Please Enter Text", Toast.LENGTH_SHORT).show();
            }
        });
        this.textDialog.show();
    }

    /**
     * Slides the frame panel down and hides it, the same steps as the first back press.
     */
    public void hideFrameTab() {
        this.frameTabLayout.startAnimation(this.slideDownAnimation);
        this.frameTabLayout.setVisibility(View.GONE);
    }

    @Override
    public void onThemeSelected(int position) {
        setPreviewFrame(position);
    }

    @Override
    public void onFilterSelected(int position) {
        // The effect list is rebuilt for each call; its positions match FilterAdapter's because
        // both come from createEffectItems. Each photo goes through its own GPUImage, and the
        // filtered copies replace the collage bitmaps while the originals stay as they are.
        if (firstBitmap != null || secondBitmap != null) {
            GPUImage gFirst = new GPUImage(this.activity);
            gFirst.setImage(firstBitmap);
            gFirst.setFilter(ResourceLoader.createEffectItems(this.activity).get(position).getFilter());
            this.filteredFirst = gFirst.getBitmapWithFilterApplied();
            this.collageView.replaceFirstBitmap(this.filteredFirst, 0);
            GPUImage gSecond = new GPUImage(this.activity);
            gSecond.setImage(secondBitmap);
            gSecond.setFilter(ResourceLoader.createEffectItems(this.activity).get(position).getFilter());
            this.filteredSecond = gSecond.getBitmapWithFilterApplied();
            this.collageView.replaceSecondBitmap(this.filteredSecond, 1);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick under request code 2 is handled; a cancelled pick does
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    try {
                        // The picked content is copied into tempFile and then decoded from there.
                        // Every pick reuses the same file, so each one overwrites the last. Any
                        // failure while opening, copying or decoding shows a message and no image
                        // is added.
                        InputStream inputStream = getContentResolver().openInputStream(data.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(this.tempFile);
                        copyStream(inputStream, fileOutputStream);
                        fileOutputStream.close();
                        inputStream.close();
                        // decodeFile returns null when the file cannot be decoded.
                        Bitmap bitmap = BitmapFactory.decodeFile(Fam_ImageMakerActivity.this.tempFile.getAbsolutePath());
                        if (bitmap == null) {
                            throw new IOException("Not an image");
                        }
                        // The decoded bitmap is wrapped so the collage can draw it.
                        BitmapDrawable _draw = new BitmapDrawable(getResources(), bitmap);
                        // The first pick is stored as firstBitmap and imageCount becomes 1. The
                        // next check then also matches, so the first pick lands in secondBitmap
                        // too. Every later pick overwrites secondBitmap until a remove empties the
                        // collage, which sets imageCount back to 0.
                        if (imageCount == 0) {
                            firstBitmap = bitmap;
                            imageCount++;
                        }
                        if (imageCount == 1) {
                            secondBitmap = bitmap;
                        }
                        // Every successful pick is added to the collage, whatever imageCount is.
                        this.collageView.addImage(getApplicationContext(), _draw);
                        return;
                    } catch (Exception e) {
                        Toast.makeText(this.activity, "Could not open this image.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                default:
                    return;
            }
        }
    }

    /**
     * Layout first, then views, defaults and click handlers, in the order their dependencies need.
     * The VM policy is replaced with one built with no detections enabled.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fam_activity_image_maker);
        initViews();
        initDefaults();
        setupClickListeners();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    /**
     * Sends the six toolbar tabs that register this activity to onOptionClicked.
     */
    public void onClick(View v) {
        onOptionClicked(v);
    }

    /**
     * Permission results are received and ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * With the frame panel open, the first back press only slides it closed; the next one goes to
     * the default back handling.
     */
    public void onBackPressed() {
        if (this.frameTabLayout.getVisibility() == View.VISIBLE) {
            this.frameTabLayout.startAnimation(this.slideDownAnimation);
            this.frameTabLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Original first and second picks, kept in static fields so they outlive this activity
     * instance; brightness and filter always start from these.
     */
    public static Bitmap firstBitmap;
    public static Bitmap secondBitmap;
    RelativeLayout firstBorderLayout, secondBorderLayout, thirdBorderLayout, photoContainer;
    /**
     * Colour matrix that adjustBrightness fills in; it starts as identity in the constructor.
     */
    float[] brightnessMatrix;
    Activity activity;
    FontAdapter fontAdapter;
    /**
     * collageMode is turned into 1 in initViews; imageCount tracks picks and returns to 0 when a
     * remove empties the collage.
     */
    int collageMode, imageCount;

    /**
     * Sets the fields before onCreate runs. The matrix has 1 at indexes 0, 6, 12 and 18, the
     * identity, so it leaves colours unchanged until adjustBrightness writes the offsets.
     */
    public Fam_ImageMakerActivity() {
        this.collageMode = 101;
        this.activity = this;
        this.brightnessMatrix = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        this.imageCount = 0;
    }

    /**
     * Created in initViews; the size of its imageList decides which tools and saves are allowed.
     */
    CollageView collageView;

}
