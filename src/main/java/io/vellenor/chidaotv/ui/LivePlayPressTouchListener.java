/*
 * Works with LivePlayReleaseTouchListener to switch between the info layout and the huadong layout
 * with a horizontal swipe. A press records the start x, hides the soft keyboard, calls
 * sendEnterRoom and adds a heart to the periscope layout.
 */
package io.vellenor.chidaotv.ui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import io.vellenor.common.util.StringUtils;

class LivePlayPressTouchListener implements View.OnTouchListener {
    final LivePlayActivity activity;

    LivePlayPressTouchListener(final LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                activity.touchX = event.getX();
                Log.i("+++++++", activity.touchX + "");

                StringUtils.hideSoftInput(activity.getApplicationContext(), activity.messageInput);
                activity.sendEnterRoom();
                activity.periscopeLayout.addHeart();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // touchY holds the x coordinate at release, not a y value; both touch listeners
                // compare it with touchX.
                activity.touchY = event.getX();
                Log.i("+++++++=========", activity.touchY + "");

                // 向右滑动超过50像素时切换布局
                if (activity.touchY - activity.touchX > 50) {
                    activity.infoLayout.setVisibility(View.INVISIBLE);
                    activity.huadongLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
        // Returning true consumes ACTION_DOWN, and that is what lets this view receive the
        // matching ACTION_UP.
        return true;
    }
}
