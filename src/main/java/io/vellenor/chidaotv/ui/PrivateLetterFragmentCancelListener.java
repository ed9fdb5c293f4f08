/*
 * Dialog button handler for the private-letter fragment that dismisses the dialog, whichever
 * button was pressed.
 */
package io.vellenor.chidaotv.ui;

import android.content.DialogInterface;

class PrivateLetterFragmentCancelListener implements DialogInterface.OnClickListener {
    final PrivateLetterFragment fragment;

    PrivateLetterFragmentCancelListener(PrivateLetterFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
