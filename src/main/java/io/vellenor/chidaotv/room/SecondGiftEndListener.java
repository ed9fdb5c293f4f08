/*
 * Listener for the end of the second slot's hide animation: it hides the layout, resets its combo
 * text to X1 and clears currentGiftSecond, freeing the slot for showGift.
 */
package io.vellenor.chidaotv.room;

import android.view.View;
import android.view.animation.Animation;

class SecondGiftEndListener implements Animation.AnimationListener {
    final HideSecondGiftRunnable runnable;

    SecondGiftEndListener(HideSecondGiftRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        runnable.owner.secondGiftLayout.setVisibility(View.GONE);
        // Clearing the animation makes getAnimation return null, so the next showSecondGift slides
        // in again.
        runnable.owner.secondGiftLayout.clearAnimation();
        runnable.owner.secondComboText.setText("X1");
        runnable.owner.currentGiftSecond = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
