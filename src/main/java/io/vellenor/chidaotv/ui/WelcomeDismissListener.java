package io.vellenor.chidaotv.ui;

import android.content.DialogInterface;

import io.vellenor.common.network.HttpRequester;

class WelcomeDismissListener implements DialogInterface.OnDismissListener {
    final WelcomeActivity activity;
    final HttpRequester requester;
    WelcomeDismissListener(WelcomeActivity welcomeActivity, HttpRequester requester) {
        activity = welcomeActivity;
        this.requester = requester;
    }

    /**
     * Dismissing the dialog cancels every request pending on the HttpRequester held in the field
     * requester.
     */
    @Override
    public void onDismiss(DialogInterface arg0) {
        requester.cancelAll();
    }
}
