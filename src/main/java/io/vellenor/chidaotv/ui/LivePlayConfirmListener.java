/*
 * Confirm action of the mic-link dialog: it dismisses the dialog first and then calls requestMic
 * on LivePlayActivity, so the dialog is already closed when the request starts.
 */
package io.vellenor.chidaotv.ui;

import io.vellenor.chidaotv.view.dialog.ConfirmDialog;
import io.vellenor.chidaotv.view.dialog.ConfirmListener;

class LivePlayConfirmListener implements ConfirmListener {
    final LivePlayActivity activity;
    final ConfirmDialog dialog;

    LivePlayConfirmListener(final LivePlayActivity activity, final ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        activity.requestMic(); // 发起连麦
    }
}
