package io.vellenor.chidaotv.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Last step: hides the view once the third scale ends.
 */
class CountdownEndListener implements Animation.AnimationListener {

    final Countdown1Listener parent;

    CountdownEndListener(Countdown1Listener countdown1Listener) {
        parent=countdown1Listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.parent.textView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
