package io.vellenor.chidaotv.ui;

import android.view.SurfaceHolder;

import java.io.IOException;

class RedioSurfaceCallback implements SurfaceHolder.Callback {
    final RedioLivingActivity activity;

    RedioSurfaceCallback(RedioLivingActivity a) {
        activity = a;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Playback starts only once the surface exists, and an IOException is only printed.
            activity.startPlayback();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // stop() runs only while playing. The player is kept for the next surfaceCreated, which
        // starts it again, and released when the activity is destroyed.
        if (activity.player.isPlaying()) {
            activity.player.stop();
        }
    }
}
