/*
 * Accept-button callback of the link-request dialog. It closes the dialog, then replies to the
 * request whose data came in the intent's "data" extra.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;

import io.vellenor.chidaotv.view.dialog.ConnectMicDialog;
import io.vellenor.chidaotv.view.dialog.PrimaryActionCallback;

class PublishApplylinkAcceptListener implements PrimaryActionCallback {
    final PublishActivity.Applylink applylink;
    final ConnectMicDialog dialog;
    final Intent intent;

    PublishApplylinkAcceptListener(PublishActivity.Applylink al, ConnectMicDialog d, Intent i) {
        applylink = al;
        dialog = d;
        intent = i;
    }

    @Override
    public void onAction() {
        dialog.dismiss();
        // This passes 1, while the reject callback passes 0 for the same request data.
        applylink.activity.replyLinkRequest(intent.getStringExtra("data"), 1);
    }
}
