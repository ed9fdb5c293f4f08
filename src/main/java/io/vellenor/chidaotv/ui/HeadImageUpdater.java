/*
 * Runnable run on the UI thread that shows the new head picture. It loads the low URL (index 1 of
 * the pair HeadImageCallback parsed) into the fragment's avatar view.
 */
package io.vellenor.chidaotv.ui;

import android.net.Uri;

class HeadImageUpdater implements Runnable {
    final HeadImageCallback callback;
    final String[] headUrls;

    HeadImageUpdater(HeadImageCallback callback, String[] headUrls) {
        this.callback = callback;
        this.headUrls = headUrls;
    }

    @Override
    public void run() {
        Uri headUri = Uri.parse(headUrls[1]);
        callback.myFragment.avatarView.setImageURI(headUri);
    }
}
