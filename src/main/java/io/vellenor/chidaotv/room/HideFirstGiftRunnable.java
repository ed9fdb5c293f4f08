/*
 * Plays owner.firstAnimationSet on owner.firstGiftLayout, then gives that animation a
 * FirstGiftEndListener built from this runnable, which is how the end handler reaches the owner.
 */
package io.vellenor.chidaotv.room;

/**
 * Starts the slot's exit animation once the combo delay has passed.
 */
class HideFirstGiftRunnable implements Runnable {
    final RoomAnimManager owner;

    HideFirstGiftRunnable(RoomAnimManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.firstGiftLayout.startAnimation(owner.firstAnimationSet);
        // startAnimation only schedules the animation for a later frame, so a listener set right
        // after it still receives the callbacks.
        owner.firstAnimationSet.setAnimationListener(new FirstGiftEndListener(this));
    }
}
