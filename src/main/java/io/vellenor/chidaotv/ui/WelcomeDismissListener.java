package io.vellenor.chidaotv.ui;

import android.content.DialogInterface;

import io.vellenor.common.network.HttpRequester;

class WelcomeDismissListener implements DialogInterface.OnDismissListener {
    final WelcomeActivity activity;
    final HttpRequester dialog;
    WelcomeDismissListener(WelcomeActivity welcomeActivity, HttpRequester dialog) {
        activity = welcomeActivity;
        this.dialog = dialog;
    }

    /**
     * Dismissing the dialog cancels every request pending on the HttpRequester held in the field
     * dialog.
     */
    @Override
    public void onDismiss(DialogInterface arg0) {
        dialog.cancelAll();
    }
}
