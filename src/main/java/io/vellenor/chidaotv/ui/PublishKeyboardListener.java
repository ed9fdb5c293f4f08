/*
 * Swaps the publish screen's two input bars when the soft keyboard appears or disappears.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.chidaotv.util.SoftKeyboardCallback;

class PublishKeyboardListener implements SoftKeyboardCallback {
    final PublishActivity activity;

    PublishKeyboardListener(PublishActivity a) {
        activity = a;
    }

    @Override
    public void onKeyboardChanged(int height, boolean visible) {
        // The height is ignored. When the keyboard shows, the input gets focus and the send bar
        // replaces the chat bar. When it hides, the two are swapped back.
        if (visible) {
            activity.messageInput.requestFocus();
            activity.chatSendLayout.setVisibility(View.GONE);
            activity.sendLayout.setVisibility(View.VISIBLE);
        } else if (!visible) {
            activity.chatSendLayout.setVisibility(View.VISIBLE);
            activity.sendLayout.setVisibility(View.GONE);
        }
    }
}
