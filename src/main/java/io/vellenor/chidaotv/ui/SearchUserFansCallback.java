/*
 * Applies one page of user search results to SearchUserActivity's list and paging state. A refresh
 * replaces the adapter items and restarts index at the page size. A load-more appends the items
 * and advances index. The result path and the error path both clear loading, stop the refresh
 * spinner and set nullTip's visibility.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;
import android.widget.Toast;

import io.vellenor.chidaotv.response.FansListRespond;
import io.vellenor.common.network.ResponseCallback;

class SearchUserFansCallback implements ResponseCallback {
    final SearchUserActivity activity;

    /**
     * Chooses whether this page's items replace the list or are appended to it.
     */
    final boolean isRefresh;
    SearchUserFansCallback(SearchUserActivity searchUserActivity, boolean isRefresh) {
        activity = searchUserActivity;
        this.isRefresh = isRefresh;
    }

    private void handleFansList(FansListRespond respond) {
        // A reply without a list (the server refused it) only ends the load.
        if (respond.getResult() == null) {
            activity.loading = false;
            activity.refreshLayout.setRefreshing(false);
            return;
        }
        // A page shorter than count sets noMoreData true; with count 10 and 7 results it becomes
        // true. The scroll listener only loads while noMoreData is false.
        activity.noMoreData =  respond.getResult().size() < activity.count;
        if (isRefresh) {
            // index counts the items loaded so far: a refresh of 10 results sets it to 10, and a
            // following page of 7 makes it 17.
            activity.index = respond.getResult().size();
            activity.adapter.setItems(respond.getResult());
        } else {
            activity.index += respond.getResult().size();
            activity.adapter.addItems(respond.getResult());
        }
        activity.loading = false;
        activity.refreshLayout.setRefreshing(false);
        // The count is compared with 1, not 0: exactly one item shows the tip, while zero or two
        // or more hide it.
        if (activity.adapter.getItemCount() == 1) {
            activity.nullTip.setVisibility(View.VISIBLE);
        } else {
            activity.nullTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorResponse(int code, String message) {
        // A failed page leaves index, noMoreData and the items unchanged, so the same page can be
        // requested again.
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
        this.handleFansList((FansListRespond)response);

    }
}
