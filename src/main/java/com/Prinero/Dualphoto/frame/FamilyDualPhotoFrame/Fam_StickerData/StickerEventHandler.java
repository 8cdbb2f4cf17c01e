/*
 * Routes sticker view gestures: a tap reports the view's current sticker to its operation listener
 * when one is set, a drag goes to the view's own drag handling, and a release does nothing.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_StickerData;

import android.view.MotionEvent;

public class StickerEventHandler implements StickerActionListener {

    @Override
    public void onStickerTap(Fam_StickerView stickerView, MotionEvent event) {
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerIconAction(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onStickerDrag(Fam_StickerView stickerView, MotionEvent event) {
        stickerView.handleStickerDrag(event);
    }

    @Override
    public void onStickerRelease(Fam_StickerView stickerView, MotionEvent event) {
    }
}
