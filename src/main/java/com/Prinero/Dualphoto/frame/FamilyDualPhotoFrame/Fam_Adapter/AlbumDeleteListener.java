/*
 * Opens a Yes/No confirmation dialog when a row's delete icon is tapped, passing itself to
 * AlbumDeleteDialogListener so the answer reaches the adapter with this row's URI and position.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Adapter;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;

class AlbumDeleteListener implements View.OnClickListener {
    final AlbumAdapter adapter;
    final Uri uri;
    /**
     * Adapter position at bind time, read by the dialog listener.
     */
    final int position;

    AlbumDeleteListener(AlbumAdapter albumAdapter, Uri uri, int i) {
        this.adapter = albumAdapter;
        this.uri = uri;
        this.position = i;
    }

    public void onClick(View view) {
        AlbumDeleteDialogListener dialogListener = new AlbumDeleteDialogListener(this);
        new AlertDialog.Builder(this.adapter.activity).setMessage("Are you sure to delete?").setPositiveButton("Yes", dialogListener).setNegativeButton("No", dialogListener).show();
    }
}
