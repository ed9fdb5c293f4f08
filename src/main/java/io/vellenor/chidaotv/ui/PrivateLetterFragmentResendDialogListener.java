/*
 * Carries out a confirmed resend. onResend takes the message at the stored position from the
 * fragment's adapter and passes it to the presenter's sendMessage, together with the fragment's
 * application, account, nickname, headUrl and followState. It then closes the dialog.
 */
package io.vellenor.chidaotv.ui;

import io.vellenor.chidaotv.bean.ChartMsgBean;
import io.vellenor.chidaotv.view.dialog.ResendDialog;
import io.vellenor.chidaotv.view.dialog.ResendListener;

/**
 * Resends the message at the captured position through the presenter.
 */
class PrivateLetterFragmentResendDialogListener implements ResendListener {
    final PrivateLetterFragmentResendClickListener listener;
    final int position;
    final ResendDialog dialog;

    PrivateLetterFragmentResendDialogListener(PrivateLetterFragmentResendClickListener l, int pos,
            ResendDialog d) {
        listener = l;
        position = pos;
        dialog = d;
    }

    @Override
    public void onResend() {
        // The lookup happens when resend is pressed, not when the row was clicked, so it reads
        // whatever the adapter holds at that index now.
        ChartMsgBean msgBean = listener.fragment.adapter.getMessage(position);
        listener.fragment.presenter.sendMessage(listener.fragment.application,
                listener.fragment.account, listener.fragment.nickname, listener.fragment.headUrl,
                msgBean, listener.fragment.followState);
        // The dialog closes only after sendMessage returns, so an exception there leaves it open.
        dialog.dismiss();
    }
}
