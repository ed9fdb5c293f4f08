/*
 * Button on the other-online screen that logs the user out by passing the activity's application
 * to the activity's logout.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

class OtherOnlineClickListener implements View.OnClickListener {
    final OtherOnlineActivity activity;

    OtherOnlineClickListener(final OtherOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logout(activity.app);
    }
}
