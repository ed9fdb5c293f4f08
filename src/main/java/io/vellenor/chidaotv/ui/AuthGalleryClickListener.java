/*
 * Holds the AuthActivity and the PhotoPickerDialog it came from, so that one click can both close
 * the dialog and start gallery picking on that activity.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.chidaotv.view.dialog.PhotoPickerDialog;

class AuthGalleryClickListener implements View.OnClickListener {
    final AuthActivity activity;
    final PhotoPickerDialog dialog;

    AuthGalleryClickListener(AuthActivity a, PhotoPickerDialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        // Closes the picker dialog first, then starts the gallery pick on the activity.
        dialog.dismiss();
        activity.pickImageFromGallery();
    }
}
