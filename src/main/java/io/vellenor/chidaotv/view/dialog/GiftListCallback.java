/*
 * Receives the gift list reply for GiftDialog and writes directly into its tipView and rootLayout.
 * Success hides the tip and appends a full-size GridViewGallery. Either failure path shows the
 * retry text on the tip and binds a listener that calls loadGifts.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;
import android.widget.LinearLayout;

import io.vellenor.chidaotv.response.GiftListRespond;
import io.vellenor.chidaotv.view.GridViewGallery;
import io.vellenor.common.network.ResponseCallback;

class GiftListCallback implements ResponseCallback {

    final GiftDialog dialog;

    GiftListCallback(GiftDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * A reply that parses but is not successful uses RetryClickListener; a transport error in
     * onErrorResponse uses ErrorRetryClickListener, and both listeners do the same thing.
     */
    public void handleGiftList(final GiftListRespond r) {
        if (r.isSuccess()) {
            dialog.tipView.setVisibility(View.GONE);
            GridViewGallery gridViewGallery = new GridViewGallery(dialog.app, r.getResult(), dialog.account,
                    dialog.type);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            dialog.rootLayout.addView(gridViewGallery, lp);
        } else {
            dialog.tipView.setVisibility(View.VISIBLE);
            dialog.tipView.setText("网络出错了，点我重试!");
            dialog.tipView.setOnClickListener(new RetryClickListener(this));
        }
    }

    @Override
    public void onErrorResponse(final int error_code, final String body) {
        dialog.tipView.setVisibility(View.VISIBLE);
        dialog.tipView.setText("网络出错了，点我重试!");
        dialog.tipView.setOnClickListener(new ErrorRetryClickListener(this));
    }

    @Override
    public void onResponse(final Object r) {
        handleGiftList((GiftListRespond) r);
    }
}
