/*
 * Dismiss listener for the phone login dialog; its handler is empty, so dismissing leaves requests
 * and screens untouched.
 */
package io.vellenor.chidaotv.ui;

import android.content.DialogInterface;

class PhoneLoginDismissListener implements DialogInterface.OnDismissListener {
    final PhoneLoginActivity activity;

    PhoneLoginDismissListener(final PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
