/*
 * Applies one page of ticket results to TicketListActivity. A refresh replaces the adapter's
 * tickets and a load-more appends them; both add the page size to index. The result path and the
 * error path both clear loading, stop the refresh spinner and set nullTip's visibility.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;
import android.widget.Toast;

import io.vellenor.chidaotv.response.TicketListRespond;
import io.vellenor.common.network.ResponseCallback;

class TicketListCallback implements ResponseCallback {
    final TicketListActivity activity;

    /**
     * Chooses whether this page replaces the tickets or is appended; it does not reset index.
     */
    final boolean isRefresh;
    TicketListCallback(TicketListActivity ticketListActivity, boolean isRefresh) {
        activity = ticketListActivity;
        this.isRefresh = isRefresh;
    }

    private void handleTicketList(TicketListRespond ticketsBean) {
        // A reply without a list (the server refused it) only ends the load.
        if (ticketsBean.getResult() == null) {
            activity.loading = false;
            activity.refreshLayout.setRefreshing(false);
            return;
        }
        // A page shorter than count sets noMoreData true, which stops the scroll listener from
        // loading more.
        activity.noMoreData = ticketsBean.getResult().size() < activity.count;
        // index grows on a refresh as well, so its value afterwards depends on what the caller set
        // first: starting from 0, a page of 15 gives 15.
        activity.index += ticketsBean.getResult().size();

        if (isRefresh) {
            activity.adapter.setTickets(ticketsBean.getResult());
        } else {
            activity.adapter.addTickets(ticketsBean.getResult());
        }

        activity.loading = false;
        activity.refreshLayout.setRefreshing(false);

        // The count is compared with 1: exactly one item shows nullTip, while zero or two or more
        // hide it.
        if (activity.adapter.getItemCount() == 1) {
            activity.nullTip.setVisibility(View.VISIBLE);
        } else {
            activity.nullTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorResponse(int code, String message) {
        // On failure, index, noMoreData and the tickets stay as they were, so the same page can be
        // asked for again.
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        activity.loading = false;
        activity.refreshLayout.setRefreshing(false);
        if (activity.adapter.getItemCount() == 1) {
            activity.nullTip.setVisibility(View.VISIBLE);
        } else {
            activity.nullTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(Object response) {
        this.handleTicketList((TicketListRespond) response);
    }
}
