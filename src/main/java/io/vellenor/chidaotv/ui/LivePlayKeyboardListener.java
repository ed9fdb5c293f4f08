/*
 * Switches the bottom bars of LivePlayActivity as the soft keyboard shows or hides. A shown
 * keyboard focuses the message input and swaps the chat bar for the send row. A hidden keyboard
 * removes the send row and brings the chat bar back, unless the gift dialog is open. The height
 * argument is not used.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.chidaotv.util.SoftKeyboardCallback;

class LivePlayKeyboardListener implements SoftKeyboardCallback {
    final LivePlayActivity activity;

    LivePlayKeyboardListener(final LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardChanged(int height, boolean show) {
        if (show) {
            activity.messageInput.requestFocus();
            activity.chatSendLayout.setVisibility(View.GONE);
            activity.sendLayout.setVisibility(View.VISIBLE);
        } else if (!show) {
            // While the gift dialog is showing, the chat bar stays hidden, so both bars are gone
            // while a gift is picked.
            if (activity.giftDialog.isShowing()) {
                activity.chatSendLayout.setVisibility(View.GONE);
            } else {
                activity.chatSendLayout.setVisibility(View.VISIBLE);
            }
            activity.sendLayout.setVisibility(View.GONE);
        }
    }
}
