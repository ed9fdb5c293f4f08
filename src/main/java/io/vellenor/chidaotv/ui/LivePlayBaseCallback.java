/*
 * Response callback for LivePlayActivity requests whose reply needs no handling. A successful
 * BaseRespond is cast and passed to an empty handler, and errors are ignored, so neither path
 * changes the activity.
 */
package io.vellenor.chidaotv.ui;

import io.vellenor.chidaotv.response.BaseRespond;

import io.vellenor.common.network.ResponseCallback;

class LivePlayBaseCallback implements ResponseCallback {
    final LivePlayActivity activity;

    LivePlayBaseCallback(final LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object t) {
        handleRespond((BaseRespond) t);
    }

    @Override
    public void onErrorResponse(int statusCode, String errorMsg) {
    }

    public void handleRespond(BaseRespond respond) {
    }
}
