/*
 * Send button of the private letter screen. Non-empty input goes through the chat presenter with
 * the peer's account, nickname, avatar and follow state, and the input is then cleared.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.common.util.StringUtils;

class PrivateLetterSendListener implements View.OnClickListener {
    final PrivateLetterActivity activity;

    PrivateLetterSendListener(final PrivateLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String msg = activity.messageInput.getText().toString();
        if (!StringUtils.isEmpty(msg)) {
            activity.chatPresenter.sendMessage(
                    activity.app,
                    activity.account,
                    activity.nickname,
                    activity.headUrl,
                    msg,
                    activity.followState
            );
            // The input is cleared only after a send, so empty input is ignored and left as it is.
            activity.messageInput.setText("");
        }
    }
}
