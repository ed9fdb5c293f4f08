/*
 * Click handler that forwards every click it receives to the WKPhotoAddView's addPhoto method.
 */
package io.vellenor.chidaotv.view;

import android.view.View;

class PhotoAddButtonListener implements View.OnClickListener {

    final WKPhotoAddView view;

    PhotoAddButtonListener(WKPhotoAddView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.addPhoto();
    }

}
