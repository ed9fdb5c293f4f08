/*
 * Finishes the owning AuthActivity as soon as the dialog this is attached to is dismissed, by any
 * means.
 */
package io.vellenor.chidaotv.ui;

import android.content.DialogInterface;

class AuthDismissListener implements DialogInterface.OnDismissListener {
    final AuthActivity activity;

    AuthDismissListener(AuthActivity authActivity) {
        activity = authActivity;
    }
    @Override
    public void onDismiss(DialogInterface arg0) {
        activity.finish();
    }
}
