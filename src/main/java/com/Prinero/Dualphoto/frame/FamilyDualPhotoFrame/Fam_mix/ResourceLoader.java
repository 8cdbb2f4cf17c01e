/*
 * Builds the fixed catalogs the editor offers: bitmaps decoded from asset files, photo effect
 * filters with thumbnails, frame thumbnail and image pairs, and sticker categories. Each method is
 * static, shares no state and returns a new list on every call, so effect filters and their blend
 * bitmaps are created afresh each time. The item classes come from the shared model package and
 * the filter types from the GPUImage library.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_mix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.common.core.base.data.model.FilterItem;
import app.common.core.base.data.model.FrameItem;
import app.common.core.base.data.model.StickerItemData;

import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

public class ResourceLoader {

    /**
     * Returns bitmaps for the files in the asset directory whose names start with prefix; the
     * prefix test is case-sensitive and an empty directory yields an empty list.
     */
    public static ArrayList<Bitmap> loadAssetBitmaps(Activity activity, String prefix, String directory) {

        ArrayList<Bitmap> previewList = new ArrayList();
        try {
            // Any exception, including a failed listing or open, ends the loop and the method
            // returns the bitmaps decoded so far.
            String fileList[] = activity.getAssets().list(directory);
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].startsWith(prefix)) {
                    InputStream asset = activity.getAssets().open(directory + File.separator + fileList[i]);
                    // BitmapFactory returns null for data it cannot decode, and that null is added
                    // to the list as is.
                    previewList.add(BitmapFactory.decodeStream(asset));
                    asset.close();
                }
            }
        } catch (Exception e) {}
            return previewList;
    }

    /**
     * Returns fifteen effects whose ids 0 to 14 equal their list positions and whose thumbnails
     * are fam_eff0 to fam_eff14.
     */
    public static ArrayList<FilterItem> createEffectItems(Activity activity) {
        ArrayList<FilterItem> resList = new ArrayList();

        // Ids 0 to 5 use single-image GPUImage filters with their default parameters.
        resList.add(new FilterItem(0, new GPUImageSepiaToneFilter(), R.drawable.fam_eff0));
        resList.add(new FilterItem(1, new GPUImageGrayscaleFilter(), R.drawable.fam_eff1));
        resList.add(new FilterItem(2, new GPUImageColorInvertFilter(), R.drawable.fam_eff2));
        resList.add(new FilterItem(3, new GPUImagePosterizeFilter(), R.drawable.fam_eff3));
        resList.add(new FilterItem(4, new GPUImageVignetteFilter(), R.drawable.fam_eff4));
        resList.add(new FilterItem(5, new GPUImageEmbossFilter(), R.drawable.fam_eff5));

        // Ids 6 to 14 overlay-blend the photo with a texture; fill k pairs with id k + 5, so
        // fam_fill_1 goes with id 6.
        GPUImageTwoInputFilter fillFilter;

        // A new filter is created before each item, so no two items share a filter or its bitmap.
        fillFilter = new GPUImageOverlayBlendFilter();
        // Each texture bitmap is decoded here, when the list is built, not when the effect is
        // applied.
        fillFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.fam_fill_1));

        resList.add(new FilterItem(6, fillFilter, R.drawable.fam_eff6));

        fillFilter = new GPUImageOverlayBlendFilter();
        fillFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.fam_fill_2));

        resList.add(new FilterItem(7, fillFilter, R.drawable.fam_eff7));

        fillFilter = new GPUImageOverlayBlendFilter();
        fillFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.fam_fill_3));

        resList.add(new FilterItem(8, fillFilter, R.drawable.fam_eff8));

        fillFilter = new GPUImageOverlayBlendFilter();
        fillFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.fam_fill_4));

        resList.add(new FilterItem(9, fillFilter, R.drawable.fam_eff9));

        fillFilter = new GPUImageOverlayBlendFilter();
        fillFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.fam_fill_5));

        resList.add(new FilterItem(10, fillFilter, R.drawable.fam_eff10));

        fillFilter = new GPUImageOverlayBlendFilter();
        fillFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.fam_fill_6));

        resList.add(new FilterItem(11, fillFilter, R.drawable.fam_eff11));

        fillFilter = new GPUImageOverlayBlendFilter();
        fillFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.fam_fill_7));

        resList.add(new FilterItem(12, fillFilter, R.drawable.fam_eff12));

    fillFilter = new GPUImageOverlayBlendFilter();
        fillFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.fam_fill_8));

        resList.add(new FilterItem(13, fillFilter, R.drawable.fam_eff13));

    fillFilter = new GPUImageOverlayBlendFilter();
        fillFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.fam_fill_9));

        resList.add(new FilterItem(14, fillFilter, R.drawable.fam_eff14));

        // Ids stay equal to list positions only while items are added in this order.
        return resList;
    }

    /**
     * Returns ten frames, pairing thumbnail N with frame image N at list position N - 1.
     */
    public static ArrayList<FrameItem> createFrameItems() {
        ArrayList<FrameItem> resList = new ArrayList();

        resList.add(new FrameItem(R.drawable.fam_thumb1, R.drawable.fam_frame1));
        resList.add(new FrameItem(R.drawable.fam_thumb2, R.drawable.fam_frame2));
        resList.add(new FrameItem(R.drawable.fam_thumb3, R.drawable.fam_frame3));
        resList.add(new FrameItem(R.drawable.fam_thumb4, R.drawable.fam_frame4));
        resList.add(new FrameItem(R.drawable.fam_thumb5, R.drawable.fam_frame5));
        resList.add(new FrameItem(R.drawable.fam_thumb6, R.drawable.fam_frame6));
        resList.add(new FrameItem(R.drawable.fam_thumb7, R.drawable.fam_frame7));
        resList.add(new FrameItem(R.drawable.fam_thumb8, R.drawable.fam_frame8));
        resList.add(new FrameItem(R.drawable.fam_thumb9, R.drawable.fam_frame9));
        resList.add(new FrameItem(R.drawable.fam_thumb10, R.drawable.fam_frame10));
        return resList;
    }

    /**
     * Returns eight sticker categories, each a thumbnail drawable and a label.
     */
    public static ArrayList<StickerItemData> createStickerItems() {
        ArrayList<StickerItemData> stickerResList = new ArrayList<>();

        // Position 0 holds fam_st_8 for Emoji; positions 1 to 7 hold fam_st_1 to fam_st_7, so the
        // resource number matches the position only from index 1.
        stickerResList.add(new StickerItemData(R.drawable.fam_st_8, "Emoji"));
        stickerResList.add(new StickerItemData(R.drawable.fam_st_1, "Animal"));
        stickerResList.add(new StickerItemData(R.drawable.fam_st_2, "Birthday"));
        stickerResList.add(new StickerItemData(R.drawable.fam_st_3, "candy"));
        stickerResList.add(new StickerItemData(R.drawable.fam_st_4, "Fether"));
        stickerResList.add(new StickerItemData(R.drawable.fam_st_5, "Flower"));
        stickerResList.add(new StickerItemData(R.drawable.fam_st_6, "Googles"));
        stickerResList.add(new StickerItemData(R.drawable.fam_st_7, "Love"));

        return stickerResList;
    }
}
