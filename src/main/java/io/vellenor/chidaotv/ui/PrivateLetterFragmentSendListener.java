/*
 * Send button handler for the private-letter fragment. It passes the typed text to the presenter
 * along with the fragment's account, nickname, avatar and follow state.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.common.util.StringUtils;

class PrivateLetterFragmentSendListener implements View.OnClickListener {
    final PrivateLetterFragment fragment;

    PrivateLetterFragmentSendListener(PrivateLetterFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        String message = fragment.messageInput.getText().toString();
        // Empty text sends nothing and leaves the input untouched.
        if (!StringUtils.isEmpty(message)) {
            fragment.presenter.sendMessage(fragment.application, fragment.account,
                    fragment.nickname, fragment.headUrl, message,
                    fragment.followState);
            // The input is cleared right after the send is requested, without waiting for its
            // outcome.
            fragment.messageInput.setText("");
        }
    }
}
