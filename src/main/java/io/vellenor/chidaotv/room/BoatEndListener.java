/*
 * Listener for the boat animation started in RoomAnimManager.showBoat; when that animation ends it
 * empties the boat container and both water containers, so the boat and its water views leave
 * together.
 */
package io.vellenor.chidaotv.room;

import android.view.animation.Animation;

class BoatEndListener implements Animation.AnimationListener {
    final RoomAnimManager owner;

    BoatEndListener(RoomAnimManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.boatContainer.removeAllViews();
        owner.waterContainerLeft.removeAllViews();
        owner.waterContainerRight.removeAllViews();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
