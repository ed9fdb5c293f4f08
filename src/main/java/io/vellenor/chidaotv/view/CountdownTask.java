/*
 * Timer task that lowers the gallery's continueSeconds by one on each run and posts the matching
 * UI update to the current activity, because widgets cannot be touched from the timer thread.
 */
package io.vellenor.chidaotv.view;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final GridViewGallery gallery;

    CountdownTask(GridViewGallery gv) {
        gallery = gv;
    }

    @Override
    public void run() {
        // Starting from 3, runs show 2, 1 and 0, and the fourth run posts the finish runnable and
        // cancels gallery.timerTask.
        if (gallery.continueSeconds <= 0) {
            gallery.app.getCurrentActivity().runOnUiThread(new CountdownFinishRunnable(this));
            gallery.timerTask.cancel();
        } else {
            gallery.continueSeconds--;
            gallery.app.getCurrentActivity().runOnUiThread(new CountdownTickRunnable(this));
        }

    }
}
