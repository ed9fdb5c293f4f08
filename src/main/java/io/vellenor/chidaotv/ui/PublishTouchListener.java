/*
 * Touch listener for the publish screen. On a finger down it closes the keyboard, the function
 * panel and the beauty panel. On a finger up it hides the info layout after a rightward swipe.
 */
package io.vellenor.chidaotv.ui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import io.vellenor.chidaotv.R;
import io.vellenor.common.util.StringUtils;

class PublishTouchListener implements View.OnTouchListener {
    final PublishActivity activity;

    PublishTouchListener(PublishActivity a) {
        activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down stores x in startX and up stores x in endX.
                activity.startX = event.getX();
                Log.i("+++++++", "" + activity.startX);
                // The panel flags are reset together with their visibility, so the next open
                // toggle starts from closed.
                StringUtils.hideSoftInput(activity.getApplicationContext(), activity.messageInput);
                activity.funcLayout.setVisibility(View.GONE);
                activity.funcOpen = false;
                activity.beautyLayout.setVisibility(View.GONE);
                activity.beautyOpen = false;
                // The function button's icon is reset to match the closed panel.
                activity.selectFuncButton.setImageResource(R.mipmap.upbtn_3x);
                break;
            case MotionEvent.ACTION_UP:
                activity.endX = event.getX();
                Log.i("+++++++=========", "" + activity.endX);
                // a swipe to the right hides the info layout
                if (activity.endX - activity.startX > 50) {
                    activity.infoLayout.setVisibility(View.INVISIBLE);
                    activity.slideLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        // Returning true consumes the gesture, so this listener also receives the matching
        // ACTION_UP.
        return true;
    }
}
