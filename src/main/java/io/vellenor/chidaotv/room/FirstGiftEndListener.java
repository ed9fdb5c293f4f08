/*
 * Listener for the end of the first slot's hide animation: it hides the layout, resets the combo
 * text to X1 and clears currentGiftFirst, which lets showGift put a new sender into the slot.
 */
package io.vellenor.chidaotv.room;

import android.view.View;
import android.view.animation.Animation;

class FirstGiftEndListener implements Animation.AnimationListener {
    final HideFirstGiftRunnable runnable;

    FirstGiftEndListener(HideFirstGiftRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        runnable.owner.firstGiftLayout.setVisibility(View.GONE);
        // Clearing the animation makes getAnimation return null, so the next showFirstGift slides
        // the layout in again instead of only updating the combo.
        runnable.owner.firstGiftLayout.clearAnimation();
        runnable.owner.firstComboText.setText("X1");
        runnable.owner.currentGiftFirst = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
