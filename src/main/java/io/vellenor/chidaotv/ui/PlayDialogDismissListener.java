/*
 * Brings back LivePlayActivity's chat send bar when a dialog on the play screen is dismissed, by
 * making chatSendLayout visible again.
 */
package io.vellenor.chidaotv.ui;

import android.content.DialogInterface;
import android.view.View;

class PlayDialogDismissListener implements DialogInterface.OnDismissListener {

    final LivePlayActivity activity;

    PlayDialogDismissListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.chatSendLayout.setVisibility(View.VISIBLE);
    }

}
