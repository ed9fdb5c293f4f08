/*
 * Reject-button callback of the link-request dialog. It closes the dialog, then replies to the
 * request from the intent's "data" extra.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;

import io.vellenor.chidaotv.view.dialog.ConnectMicDialog;
import io.vellenor.chidaotv.view.dialog.SecondaryActionCallback;

class PublishApplylinkRejectListener implements SecondaryActionCallback {
    final PublishActivity.Applylink applylink;
    final ConnectMicDialog dialog;
    final Intent intent;

    PublishApplylinkRejectListener(PublishActivity.Applylink al, ConnectMicDialog d, Intent i) {
        applylink = al;
        dialog = d;
        intent = i;
    }

    @Override
    public void onAction() {
        dialog.dismiss();
        // This passes 0, while the accept callback passes 1 for the same data.
        applylink.activity.replyLinkRequest(intent.getStringExtra("data"), 0);
    }
}
