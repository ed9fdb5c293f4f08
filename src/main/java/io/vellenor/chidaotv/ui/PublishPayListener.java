/*
 * Confirm callback of a message dialog that sends the user to the pay list screen.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;

import io.vellenor.chidaotv.view.dialog.MessageConfirmCallback;
import io.vellenor.chidaotv.view.dialog.MessageDialog;

class PublishPayListener implements MessageConfirmCallback {
    final PublishActivity activity;
    final MessageDialog dialog;

    PublishPayListener(PublishActivity a, MessageDialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onConfirm() {
        // Dismisses first, then opens the pay list.
        dialog.dismiss();
        // No extras are added, so PayListActivity starts with a bare intent.
        Intent intent = new Intent(activity, PayListActivity.class);
        activity.startActivity(intent);
    }
}
