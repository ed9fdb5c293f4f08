/*
 * Touch listener that watches for a leftward swipe on the slide layout and brings the info layout
 * back.
 */
package io.vellenor.chidaotv.ui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class PublishSwipeListener implements View.OnTouchListener {
    final PublishActivity activity;

    PublishSwipeListener(PublishActivity a) {
        activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is kept on the activity, where ACTION_UP reads it.
                activity.startX = event.getX();
                Log.i("111111111111", "" + activity.startX);
                break;
            case MotionEvent.ACTION_UP:
                activity.endX = event.getX();
                Log.i("1111111=========", "" + activity.endX);
                // a swipe to the left shows the info layout again
                if (activity.startX - activity.endX > 50) {
                    activity.infoLayout.setVisibility(View.VISIBLE);
                    activity.slideLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event to the view's own handling, so ACTION_UP arrives here
        // only if the view keeps receiving the gesture.
        return false;
    }
}
