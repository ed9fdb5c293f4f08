/*
 * Listener on the plane animation set from RoomAnimManager.showPlane; when the whole set ends,
 * 5000 ms after it starts, it removes every view from the plane container.
 */
package io.vellenor.chidaotv.room;

import android.view.animation.Animation;

class PlaneEndListener implements Animation.AnimationListener {
    final RoomAnimManager owner;

    PlaneEndListener(RoomAnimManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.planeContainer.removeAllViews();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
