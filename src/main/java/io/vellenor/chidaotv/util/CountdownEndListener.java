/*
 * Hides the countdown TextView once the last animation ends. The view is reached through the
 * CountdownShowOneListener it was built with, via that listener's own parent field; start and
 * repeat events do nothing.
 */
package io.vellenor.chidaotv.util;

import android.view.View;
import android.view.animation.Animation;

class CountdownEndListener implements Animation.AnimationListener {

    final CountdownShowOneListener parent;

    CountdownEndListener(CountdownShowOneListener showOneListener) {
        parent=showOneListener;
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
