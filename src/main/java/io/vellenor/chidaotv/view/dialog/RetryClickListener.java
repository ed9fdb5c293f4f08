/*
 * Bound to the gift tip when the server answers without success: a tap calls GiftDialog.loadGifts
 * again.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final GiftListCallback callback;

    RetryClickListener(GiftListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.dialog.loadGifts();
    }
}
