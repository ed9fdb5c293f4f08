/*
 * Click handler for the sex dialog's cancel button: it only dismisses the dialog and sends
 * nothing.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class CancelSexListener implements View.OnClickListener {
    final SexDialog dialog;

    CancelSexListener(SexDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
