/*
 * Reverses LivePlayPressTouchListener: a leftward swipe of more than 50 pixels shows the info
 * layout again and removes huadong with GONE. It shares touchX and touchY on the activity, where
 * touchY holds the x coordinate at release.
 */
package io.vellenor.chidaotv.ui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class LivePlayReleaseTouchListener implements View.OnTouchListener {
    final LivePlayActivity activity;

    LivePlayReleaseTouchListener(final LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                activity.touchX = event.getX();
                Log.i("111111111111", activity.touchX + "");
                break;
            }
            case MotionEvent.ACTION_UP: {
                activity.touchY = event.getX();
                Log.i("1111111=========", activity.touchY + "");
                // 向左滑动超过50像素时切换回原布局
                if (activity.touchX - activity.touchY > 50) {

                    activity.infoLayout.setVisibility(View.VISIBLE);
                    activity.huadongLayout.setVisibility(View.GONE);
                }
                break;
            }
        }
        // Consuming the down event keeps the ACTION_UP events coming to this listener.
        return true;
    }
}
