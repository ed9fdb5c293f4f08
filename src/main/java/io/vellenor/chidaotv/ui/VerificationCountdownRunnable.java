/*
 * Counts the verify button down on the activity's handler, reposting itself every second until it
 * reaches zero.
 */
package io.vellenor.chidaotv.ui;

class VerificationCountdownRunnable implements Runnable {
    final BaseVerificationCodeActivity activity;

    VerificationCountdownRunnable(BaseVerificationCodeActivity baseVerificationCodeActivity) {
        activity = baseVerificationCodeActivity;
    }

    @Override
    public void run() {
        // With countDown at 2, one run shows 1 and reposts; the next reaches 0, sets sendCode true
        // and restores the button's text.
        -- activity.countDown;
        if (activity.countDown <= 0) {
            activity.sendCode = true;
            activity.handler.removeCallbacks(activity.timeRun);
            activity.setVerifyButtonText("验证");
        } else {
            activity.setVerifyButtonText(activity.countDown + "");
            activity.handler.postDelayed(this, 1000);
        }
    }
}
