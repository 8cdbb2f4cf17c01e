/*
 * Wraps one drawable as a sticker sized by its intrinsic width and height, which StickerBase uses
 * for its corners, centre and hit test.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_StickerData;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A picture sticker: its drawable at its intrinsic size, transformed by the sticker matrix.
 */
public class ImageSticker extends StickerBase {

    private final Drawable drawable;

    public ImageSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep the concatenated matrix from reaching later drawing on the canvas,
        // such as the next sticker.
        canvas.save();
        canvas.concat(getMatrix());
        // Bounds are in sticker space and set on every draw; the matrix alone places, scales and
        // rotates the result.
        drawable.setBounds(0, 0, getStickerWidth(), getStickerHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getStickerWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getStickerHeight() {
        return drawable.getIntrinsicHeight();
    }
}
