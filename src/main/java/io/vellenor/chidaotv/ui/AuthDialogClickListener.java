package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.chidaotv.view.dialog.PhotoPickerDialog;

class AuthDialogClickListener implements View.OnClickListener {
    final AuthActivity activity;
    final PhotoPickerDialog dialog;

    AuthDialogClickListener(final AuthActivity activity, final PhotoPickerDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.takePhoto();
    }
}
