package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.chidaotv.view.dialog.PhotoPickerDialog;

/**
 * Dismisses the picker dialog, then calls takePhoto on the profile screen.
 */
class PhotoPickOkListener implements View.OnClickListener {
    final EditUserInfoActivity activity;
    final PhotoPickerDialog dialog;

    PhotoPickOkListener(EditUserInfoActivity activity, PhotoPickerDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.takePhoto();
    }
}
