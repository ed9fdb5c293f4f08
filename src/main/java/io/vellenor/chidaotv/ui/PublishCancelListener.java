/*
 * Confirm callback with the same effect as the cancel-dialog listener: it dismisses its message
 * dialog and then calls stopLink on the publish activity.
 */
package io.vellenor.chidaotv.ui;

import io.vellenor.chidaotv.view.dialog.MessageConfirmCallback;
import io.vellenor.chidaotv.view.dialog.MessageDialog;

class PublishCancelListener implements MessageConfirmCallback {
    final PublishActivity activity;
    final MessageDialog dialog;

    PublishCancelListener(PublishActivity a, MessageDialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        activity.stopLink();
    }
}
