/*
 * Starts the first refresh of the follow list as soon as the view has been laid out.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;
import android.view.ViewTreeObserver;

class FollowListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

    final FollowListActivity activity;
    final View view;

    FollowListLayoutListener(FollowListActivity activity, View view)
    {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        ViewTreeObserver obs = this.view.getViewTreeObserver();
        // Removing itself first makes this one-shot, so later layout passes do not trigger another
        // refresh.
        obs.removeGlobalOnLayoutListener(this);

        activity.refreshLayout.setRefreshing(true);
        activity.onRefresh();
    }
}
