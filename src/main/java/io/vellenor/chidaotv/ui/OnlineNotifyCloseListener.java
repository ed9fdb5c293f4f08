/*
 * Close button of the online notification screen; it finishes OlineNotifactionActivity without
 * opening the room.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

class OnlineNotifyCloseListener implements View.OnClickListener {
    final OlineNotifactionActivity activity;

    OnlineNotifyCloseListener(final OlineNotifactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
