/*
 * Runs on the UI thread after a successful save: it hides the progress indicator and closes the
 * feedback activity.
 */
package io.vellenor.chidaotv.ui;

class FeedbackSaveDoneRunnable implements Runnable{

    final FeedbackSaveCallback callback;

    FeedbackSaveDoneRunnable(FeedbackSaveCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.hideProgress();
        callback.activity.finish();
    }
}
