/*
 * Implements load-more for the ticket list. Each scroll checks whether the adapter's last item is
 * visible and, if so, asks for the next page with loadTickets(false). The loading and noMoreData
 * flags, set back by TicketListCallback, allow one request at a time and stop requests after a
 * short page.
 */
package io.vellenor.chidaotv.ui;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

class TicketListScrollListener extends RecyclerView.OnScrollListener {
    final TicketListActivity activity;

    TicketListScrollListener(TicketListActivity ticketListActivity) {
        activity = ticketListActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // With 15 items, reaching position 14 triggers a load.
        activity.lastVisiblePosition = activity.layoutManager
                .findLastVisibleItemPosition();

        // Load the next page once the last item becomes visible
        if (activity.lastVisiblePosition + 1 == activity.adapter.getItemCount()) {
            Log.d("test", "loading executed");
            // No page is requested while refreshLayout.isRefreshing() is true.
            if (activity.refreshLayout.isRefreshing()) {
                activity.adapter.notifyItemRemoved(activity.adapter
                        .getItemCount());
            } else {
                if (!activity.loading && !activity.noMoreData) {
                    // loading is set before the request, so more scroll events during the request
                    // don't send a second one.
                    activity.loading = true;
                    activity.loadTickets(false);
                }
            }
        }
    }
}
