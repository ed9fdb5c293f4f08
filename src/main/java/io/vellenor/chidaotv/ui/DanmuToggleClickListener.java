/*
 * Switches LivePlayActivity between its two input modes. Each click swaps the switch icon and the
 * input hint, then flips isDanwu.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.chidaotv.R;

class DanmuToggleClickListener implements View.OnClickListener {

    final LivePlayActivity activity;

    DanmuToggleClickListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The branch reads the old value: when isDanwu was true, the normal-input icon and hint
        // are set before it turns false.
        if(activity.isDanwu){
            activity.switchButton.setImageResource(R.mipmap.danmuctrl_pressed);
            activity.messageInput.setHint(R.string.input_hint);
        }else{
            activity.switchButton.setImageResource(R.mipmap.danmu_2x_tan);
            activity.messageInput.setHint(R.string.input_danwu_hint);
        }
        activity.isDanwu = !activity.isDanwu;
    }

}
