/*
 * Reports a click to the photo view's callback only when a callback is set and clickEnabled is
 * true.
 */
package io.vellenor.chidaotv.view;

import android.view.View;

class PhotoItemClickListener implements View.OnClickListener {

    final WKPhotoAddView view;

    PhotoItemClickListener(WKPhotoAddView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.callback != null && view.clickEnabled) {
            // The id passed is the WKPhotoAddView's own id, not the id of the clicked child v.
            view.callback.onPhotoClicked(view.getId());
        }
    }

}
