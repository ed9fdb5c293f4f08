/*
 * Shows a long toast on the owner's activity saying the avatar could not be set. It must be run on
 * the UI thread.
 */
package io.vellenor.chidaotv.ui;

import android.widget.Toast;

class AvatarErrorRunnable implements Runnable {
    final AvatarUploadCallback owner;

    AvatarErrorRunnable(AvatarUploadCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity, "设置头像失败", Toast.LENGTH_LONG).show();
    }
}
