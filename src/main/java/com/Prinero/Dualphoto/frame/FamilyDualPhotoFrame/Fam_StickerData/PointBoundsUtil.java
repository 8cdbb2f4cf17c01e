/*
 * Fills a RectF with the bounding box of flat x, y coordinate pairs, each rounded to one decimal
 * place.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_StickerData;

import android.graphics.RectF;

class PointBoundsUtil {
        public static void fillBounds(RectF bounds, float[] dst) {

        // Inverted infinite edges let the first pair set every edge.
        bounds.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

        // Points are stored as x, y pairs; coordinates are rounded to one decimal place
        for (int i = 1; i < dst.length; i += 2) {
            // For example, 3.14 becomes round(31.4) / 10 = 3.1; an odd trailing value is skipped.
            float x = Math.round(dst[i - 1] * 10f) / 10f;
            float y = Math.round(dst[i] * 10f) / 10f;

            bounds.left = (x < bounds.left) ? x : bounds.left;
            bounds.top = (y < bounds.top) ? y : bounds.top;
            bounds.right = (x > bounds.right) ? x : bounds.right;
            bounds.bottom = (y > bounds.bottom) ? y : bounds.bottom;
        }

        bounds.sort();
    }
}
