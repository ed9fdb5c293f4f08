/*
 * Ends a bottom-lane danmu: when its slide finishes, the listener removes the item from the bottom
 * container and clears bottomDanmuName, which frees the lane for showDanmu to use again.
 */
package io.vellenor.chidaotv.room;

import android.view.animation.Animation;

class BottomDanmuEndListener implements Animation.AnimationListener {
    final RoomAnimManager owner;

    BottomDanmuEndListener(RoomAnimManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.bottomDanmuContainer.removeAllViews();
        owner.bottomDanmuName = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
