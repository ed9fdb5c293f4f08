/*
 * Starts a chain of listeners that count a TextView down. When its animation ends, each listener
 * sets the next digit and starts a fresh scalesmall animation on the same view, with the next
 * listener attached. The view and context live here, and the later listeners read them through
 * their parent field.
 */
package io.vellenor.chidaotv.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import io.vellenor.chidaotv.R;

/**
 * First step of the countdown: after the first scale ends, it shows 2 and chains
 * CountdownShowOneListener.
 */
final class CountdownShowTwoListener implements Animation.AnimationListener {

    /**
     * The later listeners in the chain share this view and reach it as parent.textView.
     */
    final TextView textView;

    final Context context;


    CountdownShowTwoListener(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        textView.setText("2");

        Animation scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.scalesmall);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setAnimationListener(new CountdownShowOneListener(this));
        // Clears the finished animation before the next one starts on the same view.
        textView.clearAnimation();
        textView.startAnimation(scaleAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
