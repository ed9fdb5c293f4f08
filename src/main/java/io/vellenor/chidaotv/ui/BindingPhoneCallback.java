/*
 * Handles the reply to a phone-binding request. A reply hides the progress indicator and closes
 * the binding screen. An error shows the server message as a long toast and only hides progress,
 * so the screen stays open.
 */
package io.vellenor.chidaotv.ui;

import android.widget.Toast;

import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.network.ResponseCallback;

class BindingPhoneCallback implements ResponseCallback {
    final BindingPhoneActivity activity;

    BindingPhoneCallback(BindingPhoneActivity bindingPhoneActivity) {
        activity = bindingPhoneActivity;
    }

    /**
     * The reply body is not inspected; any non-error response counts as done.
     */
    private void handleBindingResponse(BaseRespond respond) {
        activity.hideProgress();
        activity.finish();
    }

    @Override
    public void onErrorResponse(int code, String message) {
        Toast.makeText(activity.getApp().getApplicationContext(), message,
                Toast.LENGTH_LONG).show();
        activity.hideProgress();
    }

    @Override
    public void onResponse(Object response) {
        this.handleBindingResponse((BaseRespond) response);
    }
}
