/*
 * Moves a heart along its path. On each frame of the path animator it places the view at the
 * current Bezier point and lowers its alpha from 1 to 0 as the animated fraction goes from 0 to 1.
 */
package io.vellenor.chidaotv.view.periscopelayout;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.View;

class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PeriscopeLayout layout;
    private View view;

    public PositionUpdateListener(PeriscopeLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @SuppressLint("NewApi")
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value is a PointF because the animator was built with BezierEvaluator.
        PointF point = (PointF) animation.getAnimatedValue();
        view.setX(point.x);
        view.setY(point.y);
        view.setAlpha(1 - animation.getAnimatedFraction());
    }
}
