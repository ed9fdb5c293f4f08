/*
 * Hides the progress indicator and shows the feedback-error toast when saving fails. The activity
 * stays open, unlike the success path, which finishes it.
 */
package io.vellenor.chidaotv.ui;

import android.widget.Toast;

import io.vellenor.chidaotv.R;

class FeedbackErrorRunnable implements Runnable {

    final FeedbackSaveCallback callback;

    FeedbackErrorRunnable(FeedbackSaveCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.hideProgress();
        Toast.makeText(callback.activity, R.string.feedback_error, Toast.LENGTH_LONG).show();
    }
}
