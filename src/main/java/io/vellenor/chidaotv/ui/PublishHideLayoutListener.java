/*
 * Click handler that hides the send layout on the publish screen.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

class PublishHideLayoutListener implements View.OnClickListener {
    final PublishActivity activity;

    PublishHideLayoutListener(PublishActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // A click that comes before sendLayout is assigned does nothing.
        if (activity.sendLayout != null) {
            activity.sendLayout.setVisibility(View.GONE);
        }
    }
}
