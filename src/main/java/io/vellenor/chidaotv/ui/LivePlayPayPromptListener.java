/*
 * Confirm action of the payment prompt: it dismisses the message dialog and opens PayListActivity.
 * The intent is built on the application context but started by the current activity, so it needs
 * no new-task flag.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;

import io.vellenor.chidaotv.view.dialog.MessageConfirmCallback;
import io.vellenor.chidaotv.view.dialog.MessageDialog;

class LivePlayPayPromptListener implements MessageConfirmCallback {
    final LivePlayActivity activity;
    final MessageDialog dialog;

    LivePlayPayPromptListener(final LivePlayActivity activity, final MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        Intent i = new Intent(activity.app, PayListActivity.class);
        activity.app.getCurrentActivity().startActivity(i);
    }
}
