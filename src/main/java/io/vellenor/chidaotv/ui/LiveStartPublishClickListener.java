/*
 * Publish button on the live start screen: it opens PublishActivity and then finishes
 * LiveStartActivity, so pressing back from publishing skips the start screen.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.view.View;

class LiveStartPublishClickListener implements View.OnClickListener {
    final LiveStartActivity activity;

    LiveStartPublishClickListener(final LiveStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent i = new Intent(activity, PublishActivity.class);
        activity.startActivity(i);

        activity.finish();
    }
}
