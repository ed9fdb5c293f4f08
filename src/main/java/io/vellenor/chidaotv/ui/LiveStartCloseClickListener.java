/*
 * Close button on the live start screen: finishing LiveStartActivity returns to whatever screen
 * lies beneath it.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

class LiveStartCloseClickListener implements View.OnClickListener {
    final LiveStartActivity activity;

    LiveStartCloseClickListener(final LiveStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
