/*
 * Runs when the second gift slot's slide-in ends. It shows the combo count of the message it was
 * created with, schedules the second slot's hide task 4000 ms later and starts the second combo
 * animation.
 */
package io.vellenor.chidaotv.room;

import android.view.animation.Animation;

import io.vellenor.chidaotv.bean.SendMsgBean;

class SecondGiftAnimListener implements Animation.AnimationListener {
    final RoomAnimManager owner;
    final SendMsgBean bean;

    SecondGiftAnimListener(RoomAnimManager owner, SendMsgBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.secondComboText.setText("X" + bean.getData().getCont_num());
        // showSecondGift removes this post when another gift for the slot arrives, so a newer
        // delay replaces it.
        owner.handler.postDelayed(owner.secondHideRunnable, 4000);
        owner.secondComboText.startAnimation(owner.secondContinueAnim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
