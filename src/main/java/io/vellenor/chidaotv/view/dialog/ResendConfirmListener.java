/*
 * Forwards a confirm click to the dialog's ResendListener; the dialog stays open unless that
 * listener closes it.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class ResendConfirmListener implements View.OnClickListener {
    final ResendDialog dialog;

    ResendConfirmListener(ResendDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.listener.onResend();
    }
}
