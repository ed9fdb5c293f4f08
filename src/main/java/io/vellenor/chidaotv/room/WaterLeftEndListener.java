/*
 * When the animation it is set on ends, removes every child view from owner.waterContainerLeft,
 * not only the one that was animated. The start and repeat callbacks do nothing.
 */
package io.vellenor.chidaotv.room;

import android.view.animation.Animation;

class WaterLeftEndListener implements Animation.AnimationListener {
    final RoomAnimManager owner;

    WaterLeftEndListener(RoomAnimManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.waterContainerLeft.removeAllViews();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
