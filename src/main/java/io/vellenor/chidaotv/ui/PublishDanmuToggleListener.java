/*
 * Toggles the publish screen's chat input between plain chat and the paid barrage mode.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.chidaotv.R;

class PublishDanmuToggleListener implements View.OnClickListener {
    final PublishActivity activity;

    PublishDanmuToggleListener(PublishActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // The icon and hint are chosen from the old value, and then the flag flips. For example,
        // false gives the barrage icon and hint and sets paidChat to true.
        if (activity.paidChat) {
            activity.switchButton.setImageResource(R.mipmap.danmuctrl_pressed);
            activity.messageInput.setHint(R.string.input_hint);
        } else {
            activity.switchButton.setImageResource(R.mipmap.danmu_2x_tan);
            activity.messageInput.setHint(R.string.input_danwu_hint);
        }
        activity.paidChat = !activity.paidChat;
    }
}
