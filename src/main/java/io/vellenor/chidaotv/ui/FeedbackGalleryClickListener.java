/*
 * Holds the FeedbackActivity and the PhotoPickerDialog, so the gallery option's click can close
 * the dialog before the activity starts picking an image.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.chidaotv.view.dialog.PhotoPickerDialog;

/**
 * Dismisses the picker dialog, then calls pickImage on the feedback screen.
 */
class FeedbackGalleryClickListener implements View.OnClickListener
{
    final FeedbackActivity activity;
    final PhotoPickerDialog dialog;

    FeedbackGalleryClickListener(FeedbackActivity activity, PhotoPickerDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.pickImage();
    }
}
