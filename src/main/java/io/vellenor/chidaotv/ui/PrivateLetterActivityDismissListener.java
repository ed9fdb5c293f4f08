/*
 * Dialog button handler for the private-letter activity that only dismisses the dialog, whichever
 * button was pressed.
 */
package io.vellenor.chidaotv.ui;

import android.content.DialogInterface;

class PrivateLetterActivityDismissListener implements DialogInterface.OnClickListener {
    final PrivateLetterActivity activity;

    PrivateLetterActivityDismissListener(PrivateLetterActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
