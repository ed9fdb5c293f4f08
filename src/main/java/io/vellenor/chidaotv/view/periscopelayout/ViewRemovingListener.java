/*
 * Removes a heart's view from its PeriscopeLayout when that heart's animation ends, so finished
 * hearts do not pile up as children of the layout.
 */
package io.vellenor.chidaotv.view.periscopelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ViewRemovingListener extends AnimatorListenerAdapter{
    final PeriscopeLayout layout;

    private View target;

    public ViewRemovingListener(PeriscopeLayout layout, View target) {
        this.layout = layout;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        layout.removeView(target);
    }
}
