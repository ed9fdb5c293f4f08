package io.vellenor.chidaotv.ui;

import io.vellenor.chidaotv.view.PhotoAddCallback;

/**
 * Removing the photo resets the add-photo view and clears imagePath, so saved feedback then
 * carries no image. Tapping the add button or a photo opens the photo dialog.
 */
class FeedbackPickerListener implements PhotoAddCallback
{
    final FeedbackActivity activity;

    FeedbackPickerListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAddPhoto() {
        activity.showPhotoDialog();
    }

    @Override
    public void onRemovePhoto(int position) {
        activity.photoAddView.setDefault();
        activity.imagePath = "";
    }

    @Override
    public void onClearPhotos() {

    }

    @Override
    public void onPhotoClicked(int position) {
        activity.showPhotoDialog();
    }
}
