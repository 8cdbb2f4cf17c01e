/*
 * Handles the Yes and No buttons of the delete confirmation. Yes passes the stored row's URI, as a
 * string, and its position to AlbumAdapter.deleteImage; both buttons then dismiss the dialog.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Adapter;

import android.content.DialogInterface;

class AlbumDeleteDialogListener implements DialogInterface.OnClickListener {
    /**
     * Source of the adapter, URI and position for the row being deleted.
     */
    final  AlbumDeleteListener listener;

    AlbumDeleteDialogListener(AlbumDeleteListener albumDeleteListener) {
        this.listener = albumDeleteListener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            // Any other value returns without dismissing.
            case DialogInterface.BUTTON_NEGATIVE:
                break;
            case DialogInterface.BUTTON_POSITIVE:
                this.listener.adapter.deleteImage(String.valueOf(this.listener.uri), this.listener.position);
                break;
            default:
                return;
        }
        dialogInterface.dismiss();
    }
}
