package io.vellenor.chidaotv.view.dialog;

import android.view.View;

/**
 * Bound to the QQ icon. It closes the sheet, then calls shareToQq.
 */
class QqShareClickListener implements View.OnClickListener {

    final ShareDialog dialog;

    QqShareClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.shareToQq();
    }
}
