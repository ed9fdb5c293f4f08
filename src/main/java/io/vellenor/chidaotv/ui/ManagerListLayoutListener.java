/*
 * Runs the first load of the manager list once the view has been laid out. It removes itself,
 * shows the refresh spinner and calls onRefresh.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;
import android.view.ViewTreeObserver;

class ManagerListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ManagerListActivity activity;
    final View view;

    ManagerListLayoutListener(final ManagerListActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first means only the first layout pass starts a refresh, not the
        // later ones.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.refreshLayout.setRefreshing(true);
        activity.onRefresh();
    }
}
