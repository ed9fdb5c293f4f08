/*
 * Holds the FeedbackActivity and the PhotoPickerDialog, so the camera option's click can close the
 * dialog before the activity starts its photo step.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.chidaotv.view.dialog.PhotoPickerDialog;

/**
 * Dismisses the picker dialog, then calls takePhoto on the feedback screen.
 */
class FeedbackCameraClickListener implements View.OnClickListener
{
    final FeedbackActivity activity;
    final PhotoPickerDialog dialog;

    FeedbackCameraClickListener(FeedbackActivity activity, PhotoPickerDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.takePhoto();
    }
}
