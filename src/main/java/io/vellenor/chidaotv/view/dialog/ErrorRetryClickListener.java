/*
 * Bound to the gift tip after a transport error: a tap restarts the gift request through
 * GiftDialog.loadGifts.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class ErrorRetryClickListener implements View.OnClickListener {

    final GiftListCallback callback;

    ErrorRetryClickListener(GiftListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.dialog.loadGifts();
    }
}
