/*
 * Holds the FragmentMy and the PhotoPickerDialog it showed. The dialog is dismissed before
 * captureImage runs, so it is closed by the time the fragment's capture step begins.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.chidaotv.view.dialog.PhotoPickerDialog;

/**
 * First option of the photo picker dialog: closes the dialog, then starts camera capture.
 */
class HeadImageCameraClickListener implements View.OnClickListener {
    final PhotoPickerDialog dialog;
    final FragmentMy myFragment;

    HeadImageCameraClickListener(FragmentMy myFragment, PhotoPickerDialog dialog) {
        this.myFragment = myFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        myFragment.captureImage();
    }

}
