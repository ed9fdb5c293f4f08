package io.vellenor.chidaotv.ui;

import android.content.DialogInterface;

import io.vellenor.common.network.HttpRequester;

class PhoneLoginCancelListener implements DialogInterface.OnCancelListener {
    final PhoneLoginActivity activity;
    final HttpRequester callback;

    PhoneLoginCancelListener(
            final PhoneLoginActivity activity,
            final HttpRequester callback
    ) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.cancelAll();
    }
}
