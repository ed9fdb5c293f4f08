/*
 * Finishes the application's current activity whenever the live summary dialog is dismissed,
 * reaching the application through the shared LiveStateTask.
 */
package io.vellenor.chidaotv.room;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    final LiveStateTask task;

    FinishOnDismissListener(LiveStateTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        task.presenter.app.getCurrentActivity().finish();
    }

}
