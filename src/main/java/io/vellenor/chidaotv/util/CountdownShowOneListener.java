/*
 * Runs when the "2" scale animation ends. It sets the text to 1 and starts another scalesmall
 * animation, and that animation's end is handled by a CountdownEndListener that receives this
 * object.
 */
package io.vellenor.chidaotv.util;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import io.vellenor.chidaotv.R;

/**
 * Second step: shows 1 and chains CountdownEndListener. It reaches the view and context through
 * the parent listener.
 */
class CountdownShowOneListener implements Animation.AnimationListener {

    final CountdownShowTwoListener parent;

    CountdownShowOneListener(CountdownShowTwoListener showTwoListener) {
        parent=showTwoListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.textView.setText("1");

        Animation scaleAnimation = AnimationUtils.loadAnimation(
                parent.context, R.anim.scalesmall);
        // With fill-after off, the view goes back to its unscaled state once the animation ends
        // instead of keeping the last frame.
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setAnimationListener(new CountdownEndListener(this));
        // The finished animation is cleared so that the new one starts cleanly on the same view.
        parent.textView.clearAnimation();
        parent.textView.startAnimation(scaleAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
