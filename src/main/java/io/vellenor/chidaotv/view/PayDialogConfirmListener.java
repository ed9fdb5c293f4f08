/*
 * Confirm button handler for a dialog that closes the dialog and then starts PayListActivity from
 * the app's current activity. That activity is used both as the intent's context and to launch it.
 */
package io.vellenor.chidaotv.view;

import android.content.DialogInterface;
import android.content.Intent;

import io.vellenor.chidaotv.ui.PayListActivity;

class PayDialogConfirmListener implements DialogInterface.OnClickListener {
    final GridViewGallery gallery;

    PayDialogConfirmListener(GridViewGallery gv) {
        gallery = gv;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent_user = new Intent(gallery.app.getCurrentActivity(), PayListActivity.class);
        gallery.app.getCurrentActivity().startActivity(intent_user);
    }
}
