/*
 * Dialog button handler that dismisses the dialog it was clicked in, whatever button index is
 * passed.
 */
package io.vellenor.chidaotv.view;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final GridViewGallery gallery;

    DialogDismissListener(GridViewGallery gv) {
        gallery = gv;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
