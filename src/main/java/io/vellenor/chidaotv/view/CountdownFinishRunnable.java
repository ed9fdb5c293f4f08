/*
 * Runs on the UI thread once the gallery countdown reaches zero, so the finishing view changes are
 * made on the UI thread rather than the timer thread.
 */
package io.vellenor.chidaotv.view;

import android.view.View;

class CountdownFinishRunnable implements Runnable {
    final CountdownTask task;

    CountdownFinishRunnable(CountdownTask ct) {
        task = ct;
    }

    @Override
    public void run() {
        // 礼物送完后 显示出送礼按钮,隐藏连送计时器
        task.gallery.sendButton.setVisibility(View.VISIBLE);
        task.gallery.continuityLayout.setVisibility(View.GONE);
    }
}
