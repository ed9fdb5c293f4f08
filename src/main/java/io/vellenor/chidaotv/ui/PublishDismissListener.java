/*
 * Dialog button handler on the publish screen that only dismisses the dialog.
 */
package io.vellenor.chidaotv.ui;

import android.content.DialogInterface;

class PublishDismissListener implements DialogInterface.OnClickListener {
    final PublishActivity activity;

    PublishDismissListener(PublishActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
