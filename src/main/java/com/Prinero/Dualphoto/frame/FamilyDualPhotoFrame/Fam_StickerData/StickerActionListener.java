/*
 * Callbacks for tap, drag and release gestures on a sticker view, each given the view and the
 * triggering MotionEvent.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_StickerData;

import android.view.MotionEvent;

public interface StickerActionListener {

    void onStickerTap(Fam_StickerView stickerView, MotionEvent e);

    void onStickerDrag(Fam_StickerView stickerView, MotionEvent e);

    void onStickerRelease(Fam_StickerView stickerView, MotionEvent e);
}
