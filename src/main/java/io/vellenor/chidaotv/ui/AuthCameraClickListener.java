/*
 * Handles the camera option of a PhotoPickerDialog on AuthActivity. onClick dismisses the dialog
 * first and then calls takePhoto, so the dialog is already closed when the camera step begins.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.chidaotv.view.dialog.PhotoPickerDialog;

class AuthCameraClickListener implements View.OnClickListener {
    final AuthActivity activity;
    final PhotoPickerDialog dialog;

    AuthCameraClickListener(final AuthActivity activity, final PhotoPickerDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.takePhoto();
    }
}
