/*
 * Shows the low-resolution head picture on the avatar view. urls is {high, low}, so index 1 is the
 * low URL. It must run on the UI thread.
 */
package io.vellenor.chidaotv.ui;

import android.net.Uri;

class AvatarImageRunnable implements Runnable {
    final AvatarUploadCallback owner;
    final String[] urls;

    AvatarImageRunnable(AvatarUploadCallback owner, String[] urls)
    {
        this.owner = owner;
        this.urls = urls;
    }

    @Override
    public void run() {
        Uri uri = Uri.parse(urls[1]);
        owner.activity.avatarView.setImageURI(uri);
    }
}
