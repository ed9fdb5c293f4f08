/*
 * Holds the EditUserInfoActivity and its PhotoPickerDialog for the gallery option. onClick always
 * calls dismiss on the dialog before pickImage.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.chidaotv.view.dialog.PhotoPickerDialog;

/**
 * Closes the photo picker dialog first, then opens the image picker on the edit-profile screen.
 */
class AvatarGalleryClickListener implements View.OnClickListener
{
    final EditUserInfoActivity activity;
    final PhotoPickerDialog dialog;

    AvatarGalleryClickListener(EditUserInfoActivity activity, PhotoPickerDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        activity.pickImage();
    }
}
