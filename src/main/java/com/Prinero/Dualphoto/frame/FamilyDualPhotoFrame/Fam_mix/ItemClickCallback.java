/*
 * Receives click and long-click events on an item, with its view and position.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_mix;

import android.view.View;

public interface ItemClickCallback {
    void onItemClick(View view, int position);
    void onItemLongClick(View view, int position);
}
