/*
 * Cancelling the login loading dialog, for example with the back key, calls cancelAll on the
 * HttpRequester passed in, which drops every pending request there, the login included.
 */
package io.vellenor.chidaotv.ui;

import android.content.DialogInterface;

import io.vellenor.common.network.HttpRequester;

class PhoneLoginCancelListener implements DialogInterface.OnCancelListener {
    final PhoneLoginActivity activity;
    final HttpRequester requester;

    PhoneLoginCancelListener(
            final PhoneLoginActivity activity,
            final HttpRequester requester
    ) {
        this.activity = activity;
        this.requester = requester;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        requester.cancelAll();
    }
}
