/*
 * Plays owner.secondAnimationSet on owner.secondGiftLayout, then gives it a SecondGiftEndListener
 * built from this runnable, which is how the end handler reaches the owner.
 */
package io.vellenor.chidaotv.room;

/**
 * Starts the second slot's exit animation once the combo delay has passed.
 */
class HideSecondGiftRunnable implements Runnable {
    final RoomAnimManager owner;

    HideSecondGiftRunnable(RoomAnimManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.secondGiftLayout.startAnimation(owner.secondAnimationSet);
        // startAnimation only schedules the animation for a later frame, so a listener set right
        // after it still receives the callbacks.
        owner.secondAnimationSet
                .setAnimationListener(new SecondGiftEndListener(this));
    }
}
