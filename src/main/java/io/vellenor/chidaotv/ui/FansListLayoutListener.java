/*
 * Starts the first refresh of the fans list as soon as the view has been laid out.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;
import android.view.ViewTreeObserver;

class FansListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

    final FansListActivity activity;
    final View view;

    FansListLayoutListener(FansListActivity activity, View view)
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
