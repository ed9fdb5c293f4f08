package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.chidaotv.view.dialog.PhotoPickerDialog;

/**
 * Dismisses the picker dialog, then calls pickImage on the profile screen.
 */
class PhotoPickCancelListener implements View.OnClickListener {
    final EditUserInfoActivity activity;
    final PhotoPickerDialog dialog;

    PhotoPickCancelListener(EditUserInfoActivity activity, PhotoPickerDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.pickImage();
    }
}
