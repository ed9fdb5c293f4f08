/*
 * Closes the resend dialog without calling its ResendListener, so nothing is sent again.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class ResendCancelListener implements View.OnClickListener {
    final ResendDialog dialog;

    ResendCancelListener(ResendDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
