/*
 * Touch listener that hides the soft keyboard as soon as a finger lands on the fragment's view.
 */
package io.vellenor.chidaotv.ui;

import android.view.MotionEvent;
import android.view.View;

import io.vellenor.common.util.StringUtils;

class PrivateLetterFragmentTouchListener implements View.OnTouchListener {
    final PrivateLetterFragment fragment;

    PrivateLetterFragmentTouchListener(PrivateLetterFragment f) {
        fragment = f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Only ACTION_DOWN acts. Move and up events fall through to the default case.
            case MotionEvent.ACTION_DOWN:
                StringUtils.hideSoftInput(fragment.getActivity().getApplicationContext(), fragment.messageInput);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so scrolling and clicks still work.
        return false;
    }
}
