/*
 * Resend handler for a failed private-letter message in the activity. On a dialog click it looks
 * up the message at the stored position and sends it again through the chat presenter, using the
 * activity's current account, nickname, avatar and follow state.
 */
package io.vellenor.chidaotv.ui;

import android.content.DialogInterface;

import io.vellenor.chidaotv.bean.ChartMsgBean;

class PrivateLetterActivityResendListener implements DialogInterface.OnClickListener {
    final PrivateLetterActivity activity;
    final int position;

    PrivateLetterActivityResendListener(PrivateLetterActivity a, int pos) {
        activity = a;
        position = pos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position is read only when the button is clicked, so it must still index the same
        // message in the adapter at that time.
        ChartMsgBean msgBean = activity.chatAdapter.getMessage(
                position);
        activity.chatPresenter.sendMessage(activity.app, activity.account,
                activity.nickname, activity.headUrl, msgBean,
                activity.followState);
    }
}
