package io.vellenor.chidaotv.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import io.vellenor.chidaotv.R;

/**
 * First step of the countdown: after the first scale ends, it shows 2 and chains
 * Countdown1Listener.
 */
final class Countdown2Listener implements Animation.AnimationListener {

    final TextView textView;

    final Context context;


    Countdown2Listener(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        textView.setText("2");

        Animation scaleAnimation2 = AnimationUtils.loadAnimation(context, R.anim.scalesmall);
        scaleAnimation2.setFillAfter(false);
        scaleAnimation2.setAnimationListener(new Countdown1Listener(this));
        // Clears the finished animation before the next one starts on the same view.
        textView.clearAnimation();
        textView.startAnimation(scaleAnimation2);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
