/*
 * Confirm action of a prompt on the live play screen: it dismisses the message dialog and then
 * calls disconnectMic on the activity, so the mic link ends after the dialog has closed.
 */
package io.vellenor.chidaotv.ui;

import io.vellenor.chidaotv.view.dialog.MessageConfirmCallback;
import io.vellenor.chidaotv.view.dialog.MessageDialog;

class LivePlayPromptCancelListener implements MessageConfirmCallback {
    final LivePlayActivity activity;
    final MessageDialog dialog;

    LivePlayPromptCancelListener(final LivePlayActivity activity, final MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        activity.disconnectMic();
    }
}
