/*
 * Bound to the camera option of a PhotoPickerDialog on EditUserInfoActivity. It keeps references
 * to both for the single click it handles and has no other state.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.chidaotv.view.dialog.PhotoPickerDialog;

/**
 * Closes the picker before taking a photo, so the dialog is gone when the camera step starts.
 */
class AvatarCameraClickListener implements View.OnClickListener {
    final EditUserInfoActivity activity;
    final PhotoPickerDialog dialog;

    AvatarCameraClickListener(EditUserInfoActivity activity, PhotoPickerDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.takePhoto();
    }
}
