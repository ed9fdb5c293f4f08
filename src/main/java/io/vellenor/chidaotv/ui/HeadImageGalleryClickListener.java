/*
 * Holds the FragmentMy and the PhotoPickerDialog it showed. The dialog is dismissed before
 * pickImageFromGallery runs, so it is closed by the time the fragment's gallery step begins.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.chidaotv.view.dialog.PhotoPickerDialog;

/**
 * Second option of the photo picker dialog: closes the dialog, then opens gallery picking.
 */
class HeadImageGalleryClickListener implements View.OnClickListener {
    final PhotoPickerDialog dialog;
    final FragmentMy myFragment;

    HeadImageGalleryClickListener(FragmentMy myFragment, PhotoPickerDialog dialog) {
        this.myFragment = myFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        myFragment.pickImageFromGallery();
    }
}
