/*
 * Touch listener that never consumes an event, because it returns false, so the view's normal
 * touch handling always runs.
 */
package io.vellenor.chidaotv.ui;

import android.view.MotionEvent;
import android.view.View;

class PrivateLetterActivityTouchListener implements View.OnTouchListener {
    final PrivateLetterActivity activity;

    PrivateLetterActivityTouchListener(PrivateLetterActivity a) {
        activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
