/*
 * Starts the first ticket load once the root view has been laid out, by showing the refresh
 * spinner and calling the activity's onRefresh.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;
import android.view.ViewTreeObserver;

class TicketListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TicketListActivity activity;
    final View rootView;

    TicketListLayoutListener(TicketListActivity ticketListActivity, View rootView) {
        activity = ticketListActivity;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this run once; otherwise every later layout pass would start
        // another refresh.
        rootView.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
        this.activity.refreshLayout.setRefreshing(true);
        activity.onRefresh();
    }
}
