package io.vellenor.chidaotv.ui;

import io.vellenor.chidaotv.bean.ChartMsgBean;
import io.vellenor.chidaotv.view.dialog.ResendDialog;
import io.vellenor.chidaotv.view.dialog.ResendListener;

/**
 * This resends the message at the captured position through the presenter rather than deleting it.
 */
class PrivateLetterFragmentDeleteListener implements ResendListener {
    final PrivateLetterFragmentLongClickListener listener;
    final int position;
    final ResendDialog dialog;

    PrivateLetterFragmentDeleteListener(PrivateLetterFragmentLongClickListener l, int pos,
            ResendDialog d) {
        listener = l;
        position = pos;
        dialog = d;
    }

    @Override
    public void onResend() {
        ChartMsgBean msgBean = listener.fragment.adapter.getMessage(position);
        listener.fragment.presenter.sendMessage(listener.fragment.application,
                listener.fragment.account, listener.fragment.nickname, listener.fragment.headUrl,
                msgBean, listener.fragment.followState);
        // The dialog closes only after sendMessage returns, so an exception there leaves it open.
        dialog.dismiss();
    }
}
