/*
 * Response callback that reads its PublishActivity's app, linkAccount and smallSurface fields
 * directly, so those fields must be set before a response arrives.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.common.network.ResponseCallback;

class PublishCloseLinkCallback implements ResponseCallback {
    final PublishActivity activity;

    PublishCloseLinkCallback(PublishActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(Object response) {
        // Any successful response stops the publisher's link and hides the small surface, and
        // errors change nothing.
        activity.app.getModuleManager().stopPlayStream(activity.linkAccount);
        // INVISIBLE keeps the surface's space in the layout, unlike GONE.
        activity.smallSurface.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onErrorResponse(int errcode, String errmsg) {
    }
}
