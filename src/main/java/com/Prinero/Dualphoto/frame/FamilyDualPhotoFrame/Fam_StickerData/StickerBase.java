package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_StickerData;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A sticker drawn through its own matrix, which places, scales and rotates it on the sticker view.
 */
public abstract class StickerBase {

    /**
     * getMatrix hands out this instance, so editing it moves the sticker. setMatrix copies into
     * it.
     */
    private final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    public abstract void draw(Canvas canvas);

    public abstract Drawable getDrawable();

    public abstract int getStickerWidth();

    public abstract int getStickerHeight();

    /**
     * The four corners, clockwise from top left, as x, y pairs in view coordinates.
     */
    public float[] getMappedCorners() {
        // For a 100 x 50 sticker: (0, 0), (100, 0), (100, 50), (0, 50), before mapping.
        float[] corners = {0, 0, getStickerWidth(), 0, getStickerWidth(), getStickerHeight(), 0, getStickerHeight()};
        matrix.mapPoints(corners);
        return corners;
    }

    public RectF getMappedBounds() {
        RectF bounds = new RectF();
        PointBoundsUtil.fillBounds(bounds, getMappedCorners());
        return bounds;
    }

    public float[] getMappedCenter() {
        float[] center = {getStickerWidth() / 2f, getStickerHeight() / 2f};
        matrix.mapPoints(center);
        return center;
    }

    /**
     * True when the point lies on the sticker itself, rotated as it is drawn.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix with zero scale cannot be inverted, so such a sticker is never hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Points on the edges count as inside.
        return point[0] >= 0 && point[0] <= getStickerWidth() && point[1] >= 0 && point[1] <= getStickerHeight();
    }
}
