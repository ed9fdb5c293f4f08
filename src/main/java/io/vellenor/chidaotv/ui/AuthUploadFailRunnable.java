/*
 * Wraps the avatar failure toast in a Runnable, which reaches the activity through the
 * AuthResponseCallback it was built with. As a Runnable it can be posted to the main thread, where
 * Toast has the Looper it needs.
 */
package io.vellenor.chidaotv.ui;

import android.widget.Toast;

class AuthUploadFailRunnable implements Runnable {
    final AuthResponseCallback host;

    AuthUploadFailRunnable(AuthResponseCallback authResponseCallback) {
        host = authResponseCallback;
    }

    /**
     * Only shows the avatar failure toast on host.activity; no state changes.
     */
    @Override
    public void run() {
        Toast.makeText(host.activity, "设置头像失败",
                Toast.LENGTH_LONG).show();
    }
}
