/*
 * Runnable that HeadImageCallback posts to the UI thread to show a long toast saying the head
 * image could not be set.
 */
package io.vellenor.chidaotv.ui;

import android.widget.Toast;

class HeadImageFailureToast implements Runnable {
    final HeadImageCallback callback;

    HeadImageFailureToast(HeadImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.myFragment.getContext(), "设置头像失败", Toast.LENGTH_LONG).show();
    }
}
