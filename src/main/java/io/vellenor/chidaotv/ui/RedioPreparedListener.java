/*
 * Hides the loading bar once the player has finished preparing.
 */
package io.vellenor.chidaotv.ui;

import android.media.MediaPlayer;
import android.view.View;

class RedioPreparedListener implements MediaPlayer.OnPreparedListener {
    final RedioLivingActivity activity;

    RedioPreparedListener(RedioLivingActivity a) {
        activity = a;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // INVISIBLE keeps the bar's layout space, so the surrounding views do not shift.
        activity.loadingBar.setVisibility(View.INVISIBLE);
    }
}
