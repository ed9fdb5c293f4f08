/*
 * Handles the reply to a verification code request. A reply shows the server message, starts the
 * resend countdown and hides progress. An error shows its message and hides progress without
 * starting the countdown.
 */
package io.vellenor.chidaotv.ui;

import android.widget.Toast;

import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.log.Logger;
import io.vellenor.common.network.ResponseCallback;

class VerificationCodeCallback implements ResponseCallback {
    final BaseVerificationCodeActivity activity;

    VerificationCodeCallback(BaseVerificationCodeActivity baseVerificationCodeActivity) {
        activity = baseVerificationCodeActivity;
    }

    private void handleVerificationResponse(BaseRespond respond) {
        // getMessage() must be non-null here, since toString() is called on it for the log.
        Logger.debug("BaseVerificationCodeActivity", respond.getMessage().toString());
        Toast.makeText(activity.getApp().getApplicationContext(),
                respond.getMessage(), Toast.LENGTH_LONG).show();
        activity.startCountDown();
        activity.hideProgress();
    }

    @Override
    public void onErrorResponse(int code, String message) {
        Toast.makeText(activity.getApp().getApplicationContext(),
                message, Toast.LENGTH_LONG).show();
        activity.hideProgress();
    }

    @Override
    public void onResponse(Object response) {
        this.handleVerificationResponse((BaseRespond) response);
    }
}
