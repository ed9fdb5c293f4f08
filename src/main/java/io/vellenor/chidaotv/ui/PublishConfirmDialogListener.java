/*
 * Dialog button handler that asks the application's module manager to stop publishing. It does not
 * dismiss the dialog itself.
 */
package io.vellenor.chidaotv.ui;

import android.content.DialogInterface;

class PublishConfirmDialogListener implements DialogInterface.OnClickListener {
    final PublishActivity activity;

    PublishConfirmDialogListener(PublishActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stops publishing, whichever button was pressed.
        activity.app.getModuleManager().stopPublishing();
    }
}
