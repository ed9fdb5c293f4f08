/*
 * Handles one page of the manager list for ManagerListActivity. It updates the count label, moves
 * the paging offset forward and decides whether more pages exist. On a refresh it replaces the
 * adapter's items, and otherwise it appends to them. Every path, including errors and a null
 * result, clears isLoading and the refresh spinner, so the scroll listener can request again.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;
import android.widget.Toast;

import io.vellenor.chidaotv.response.ManagerListRespond;

import io.vellenor.common.network.ResponseCallback;

class ManagerListCallback implements ResponseCallback {
    final ManagerListActivity activity;
    final boolean refresh;

    ManagerListCallback(final ManagerListActivity activity, final boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(Object t) {
        handleManagerList((ManagerListRespond) t);
    }

    @Override
    public void onErrorResponse(int statusCode, String errorMsg) {
        Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
        activity.isLoading = false;
        activity.refreshLayout.setRefreshing(false);
        // An adapter count of exactly one is treated as the empty state, so the empty tip shows
        // only then.
        if (activity.adapter.getItemCount() == 1) {
            activity.emptyTipText.setVisibility(View.VISIBLE);
        } else {
            activity.emptyTipText.setVisibility(View.GONE);
        }
    }

    public void handleManagerList(ManagerListRespond respond) {
        if (respond.getResult() == null) {
            activity.isLoading = false;
            activity.refreshLayout.setRefreshing(false);
            return;
        }

        // The label shows the page size over a fixed 2; one manager gives 当前管理员:(1/2).
        activity.peopleCountText.setText("当前管理员" + ":(" + respond.getResult().size() + "/2)");
        // A short page marks the end: with pageSize 20, a page of 7 sets noMoreData, and the next
        // offset becomes the old offset plus 7.
        activity.noMoreData = (respond.getResult().size() < activity.pageSize);
        activity.offset = activity.offset + respond.getResult().size();

        if (refresh) {
            activity.adapter.setItems(respond.getResult());
        } else {
            activity.adapter.addItems(respond.getResult());
        }

        activity.isLoading = false;
        activity.refreshLayout.setRefreshing(false);
        if (activity.adapter.getItemCount() == 1) {
            activity.emptyTipText.setVisibility(View.VISIBLE);
        } else {
            activity.emptyTipText.setVisibility(View.GONE);
        }
    }
}
