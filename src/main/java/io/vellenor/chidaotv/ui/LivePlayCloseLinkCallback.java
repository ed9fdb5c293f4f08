/*
 * When the reply arrives, calls resetPlay on the app's module manager and hides
 * activity.smallTexture. An error reply is ignored and leaves both as they were.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.common.network.ResponseCallback;

class LivePlayCloseLinkCallback implements ResponseCallback {
    final LivePlayActivity activity;

    LivePlayCloseLinkCallback(final LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object t) {
        activity.app.getModuleManager().resetPlay();
        // INVISIBLE rather than GONE, so the view keeps its space in the layout.
        activity.smallTexture.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onErrorResponse(int statusCode, String errorMsg) {

    }
}
