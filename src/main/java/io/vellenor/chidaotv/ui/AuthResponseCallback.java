/*
 * Handles the reply to an authentication upload. Both paths first hide the activity's progress
 * indicator, then post the follow-up runnable to the UI thread: the JSON result runnable on
 * success, the upload-failure runnable on error.
 */
package io.vellenor.chidaotv.ui;

import io.vellenor.common.network.ResponseCallback;

class AuthResponseCallback implements ResponseCallback {
    final AuthActivity activity;

    AuthResponseCallback(AuthActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the network layer delivers a String body and throws ClassCastException
        // otherwise.
        handleString((String) response);
    }

    public void handleString(String response) {
        activity.hideProgress();
        activity.runOnUiThread(new JsonResultRunnable(this, response));
    }

    @Override
    public void onErrorResponse(int errcode, String errmsg) {
        activity.hideProgress();
        activity.runOnUiThread(new AuthUploadFailRunnable(this));
    }
}
