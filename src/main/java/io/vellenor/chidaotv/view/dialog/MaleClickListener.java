/*
 * Handles the male choice in the sex dialog: it closes the dialog, then sends sex value 1 through
 * sendSex.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class MaleClickListener implements View.OnClickListener {

    final SexDialog dialog;

    MaleClickListener(SexDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        dialog.sendSex(1);
    }
}
