/*
 * When the watched dialog is dismissed by any means, this finishes the activity the application
 * reports as current, which need not be the LivePlayActivity held here.
 */
package io.vellenor.chidaotv.ui;

import android.content.DialogInterface;

class LivePlayDismissListener implements DialogInterface.OnDismissListener {
    final LivePlayActivity activity;

    LivePlayDismissListener(final LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        activity.app.getCurrentActivity().finish();
    }
}
