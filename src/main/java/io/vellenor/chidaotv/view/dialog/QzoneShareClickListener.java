package io.vellenor.chidaotv.view.dialog;

import android.view.View;

/**
 * Bound to the QQ Zone icon. It closes the sheet, then calls shareToQzone.
 */
class QzoneShareClickListener implements View.OnClickListener {

    final ShareDialog dialog;

    QzoneShareClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.shareToQzone();
    }
}
