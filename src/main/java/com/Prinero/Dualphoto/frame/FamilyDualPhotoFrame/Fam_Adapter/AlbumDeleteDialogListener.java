package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Adapter;

import android.content.DialogInterface;

/**
 * Handles the Yes and No buttons of the delete confirmation built by AlbumDeleteListener.
 */
class AlbumDeleteDialogListener implements DialogInterface.OnClickListener {
    final  AlbumDeleteListener listener;

    AlbumDeleteDialogListener(AlbumDeleteListener albumDeleteListener) {
        this.listener = albumDeleteListener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            // -2 is DialogInterface.BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE. Any other value
            // returns without dismissing.
            case -2:
                break;
            case -1:
                this.listener.adapter.deleteImage(String.valueOf(this.listener.uri), this.listener.position);
                break;
            default:
                return;
        }
        dialogInterface.dismiss();
    }
}
