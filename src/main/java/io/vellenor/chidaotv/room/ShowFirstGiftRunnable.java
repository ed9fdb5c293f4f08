package io.vellenor.chidaotv.room;

/**
 * Starts the slot's exit animation once the combo delay has passed.
 */
class ShowFirstGiftRunnable implements Runnable {
    final RoomAnimManager owner;

    ShowFirstGiftRunnable(RoomAnimManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.firstGiftLayout.startAnimation(owner.firstAnimationSet);
        owner.firstAnimationSet.setAnimationListener(new FirstGiftEndListener(this));
    }
}
