/*
 * Ends a top-lane danmu: when its slide finishes, it removes every view from the top container and
 * clears topDanmuName, so showDanmu can claim the top lane again.
 */
package io.vellenor.chidaotv.room;

import android.view.animation.Animation;

class TopDanmuEndListener implements Animation.AnimationListener {
    final RoomAnimManager owner;

    TopDanmuEndListener(RoomAnimManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.topDanmuContainer.removeAllViews();
        owner.topDanmuName = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
