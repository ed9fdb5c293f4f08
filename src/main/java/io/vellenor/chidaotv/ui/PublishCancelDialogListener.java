/*
 * Confirm callback for a message dialog. It dismisses the dialog first and then stops the current
 * link through the publish activity.
 */
package io.vellenor.chidaotv.ui;

import io.vellenor.chidaotv.view.dialog.MessageConfirmCallback;
import io.vellenor.chidaotv.view.dialog.MessageDialog;

class PublishCancelDialogListener implements MessageConfirmCallback {
    final PublishActivity activity;
    final MessageDialog dialog;

    PublishCancelDialogListener(PublishActivity a, MessageDialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        activity.stopLink();
    }
}
