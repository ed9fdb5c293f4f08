/*
 * Exit button of the live summary dialog: it dismisses the dialog before it finishes the
 * application's current activity, so no dialog window is left attached to a finished screen.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.chidaotv.view.dialog.LiveSummaryDialog;

class LivePlayExitClickListener implements View.OnClickListener {
    final LivePlayActivity activity;
    final LiveSummaryDialog dialog;

    LivePlayExitClickListener(final LivePlayActivity activity, final LiveSummaryDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.app.getCurrentActivity().finish();
    }
}
