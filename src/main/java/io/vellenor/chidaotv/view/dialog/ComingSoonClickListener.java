/*
 * Bound to the fifth share icon: a tap closes the share sheet, then shows ShareDialog's
 * not-yet-available toast.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class ComingSoonClickListener implements View.OnClickListener {

    final ShareDialog dialog;

    ComingSoonClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.showComingSoon();
    }
}
