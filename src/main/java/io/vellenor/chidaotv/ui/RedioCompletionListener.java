/*
 * Loops playback by restarting the player whenever the current media finishes.
 */
package io.vellenor.chidaotv.ui;

import android.media.MediaPlayer;

import java.io.IOException;

class RedioCompletionListener implements MediaPlayer.OnCompletionListener {
    final RedioLivingActivity activity;

    RedioCompletionListener(RedioLivingActivity a) {
        activity = a;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.player.stop();
        try {
            activity.startPlayback();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
