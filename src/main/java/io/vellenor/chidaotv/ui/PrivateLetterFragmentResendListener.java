package io.vellenor.chidaotv.ui;

import android.content.DialogInterface;

import io.vellenor.chidaotv.bean.ChartMsgBean;

class PrivateLetterFragmentResendListener implements DialogInterface.OnClickListener {
    final PrivateLetterFragment fragment;
    final int position;

    PrivateLetterFragmentResendListener(PrivateLetterFragment f, int pos) {
        fragment = f;
        position = pos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Resends the message at the position captured at construction. Unlike the resend
        // dialog's listener, this does not dismiss the dialog itself.
        ChartMsgBean msgBean = fragment.adapter.getMessage(position);
        fragment.presenter.sendMessage(fragment.application,
                fragment.account, fragment.nickname, fragment.headUrl,
                msgBean, fragment.followState);
    }
}
