/*
 * Quit callback for the publish screen. It restarts the room background animation, hides the state
 * tip and loading bar, and then ends the live broadcast.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.chidaotv.view.dialog.QuitListener;

class PublishConfirmListener implements QuitListener {
    final PublishActivity activity;

    PublishConfirmListener(PublishActivity a) {
        activity = a;
    }

    @Override
    public void onQuit() {
        activity.startRoomBgAnimation();
        activity.stateTip.setVisibility(View.GONE);
        activity.loadingBar.setVisibility(View.GONE);
        // endLive runs last, after the screen has been reset.
        activity.endLive();
    }
}
