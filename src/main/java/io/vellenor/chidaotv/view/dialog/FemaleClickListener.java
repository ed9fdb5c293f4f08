/*
 * Handles the female choice in the sex dialog: it closes the dialog, then sends sex value 0
 * through sendSex.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class FemaleClickListener implements View.OnClickListener {

    final SexDialog dialog;

    FemaleClickListener(SexDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        dialog.sendSex(0);
    }
}
