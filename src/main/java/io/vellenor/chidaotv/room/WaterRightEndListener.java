/*
 * When the animation it is set on ends, removes every child view from owner.waterContainerRight,
 * not only the one that was animated. The start and repeat callbacks do nothing.
 */
package io.vellenor.chidaotv.room;

import android.view.animation.Animation;

class WaterRightEndListener implements Animation.AnimationListener {
    final RoomAnimManager owner;

    WaterRightEndListener(RoomAnimManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.waterContainerRight.removeAllViews();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
