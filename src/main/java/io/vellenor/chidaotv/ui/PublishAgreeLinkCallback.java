/*
 * Handles the response to a publish-screen request. A response is cast to BaseRespond and passed
 * to handleRespond, and errors are ignored, so neither path changes PublishActivity.
 */
package io.vellenor.chidaotv.ui;

import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.network.ResponseCallback;

class PublishAgreeLinkCallback implements ResponseCallback {
    final PublishActivity activity;

    PublishAgreeLinkCallback(PublishActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a BaseRespond, and any other type throws ClassCastException here.
        handleRespond((BaseRespond) response);
    }

    @Override
    public void onErrorResponse(int errcode, String errmsg) {
    }

    /**
     * The body is empty, so a response has no effect beyond the cast.
     */
    public void handleRespond(BaseRespond response) {
    }
}
