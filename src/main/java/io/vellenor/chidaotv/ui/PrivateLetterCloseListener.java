/*
 * Close button of the private letter screen; it only finishes PrivateLetterActivity.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

class PrivateLetterCloseListener implements View.OnClickListener {
    final PrivateLetterActivity activity;

    PrivateLetterCloseListener(final PrivateLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
