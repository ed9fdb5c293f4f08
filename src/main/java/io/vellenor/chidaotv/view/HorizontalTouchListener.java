/*
 * Touch listener that hands every event to the view's gesture detector and reports the event as
 * consumed only when the detector does.
 */
package io.vellenor.chidaotv.view;

import android.view.MotionEvent;
import android.view.View;

class HorizontalTouchListener implements View.OnTouchListener {
    final HorizontalListView view;

    HorizontalTouchListener(HorizontalListView hlv) {
        view = hlv;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = view.gestureDetector.onTouchEvent(event);
        return handled;
    }
}
