/*
 * Handles one page of live records for FragmentOtherUserLive, where refresh chooses between
 * replacing the adapter's records and appending to them. onResponse casts the reply to
 * RecordListRespond and hands it to handleRecordList, which updates noMoreData, pageIndex, the
 * adapter and the empty view. onErrorResponse shows the message as a toast. Every path clears
 * loading and the refresh spinner, so a new load can start.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;
import android.widget.Toast;

import io.vellenor.chidaotv.response.RecordListRespond;
import io.vellenor.common.network.ResponseCallback;

class OtherUserLiveCallback implements ResponseCallback {

    final FragmentOtherUserLive liveFragment;
    final boolean refresh;

    OtherUserLiveCallback(FragmentOtherUserLive liveFragment, boolean refresh) {
        this.liveFragment = liveFragment;
        this.refresh = refresh;
    }

    public void handleRecordList(RecordListRespond obj) {
        // Casting null in onResponse gives null, so a null reply lands in the else branch instead
        // of throwing.
        if (obj != null && obj.getResult() != null) {
            // A short page ends paging: pageSize 20 with 7 records sets noMoreData. pageIndex
            // counts records, not pages, so it advances by 7.
            liveFragment.noMoreData = obj.getResult().size() < liveFragment.pageSize;
            liveFragment.pageIndex += obj.getResult().size();
            // refresh true replaces the list; false appends to it.
            if (refresh) {
                liveFragment.adapter.setRecords(obj.getResult());
            } else {
                liveFragment.adapter.addRecords(obj.getResult());
            }

            liveFragment.loading = false;
            liveFragment.refreshLayout.setRefreshing(false);

            // An item count of 1 is treated as empty, not 0.
            if (liveFragment.adapter.getItemCount() == 1) {
                liveFragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                liveFragment.emptyView.setVisibility(View.GONE);
            }
        }  else {
            // A null reply or result shows the empty view, ends the load and stops the spinner.
            liveFragment.emptyView.setVisibility(View.VISIBLE);
            liveFragment.loading = false;
            liveFragment.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResponse(Object respond) {
        // The cast assumes the request named RecordListRespond as its class; any other type throws
        // ClassCastException here.
        handleRecordList((RecordListRespond) respond);
    }

    @Override
    public void onErrorResponse(int error, String msg) {
        Toast.makeText(liveFragment.getActivity(), msg, Toast.LENGTH_LONG).show();

        // On error, the empty view, pageIndex and noMoreData keep their state, unlike the
        // null-result branch, which shows the empty view.
        liveFragment.loading = false;
        liveFragment.refreshLayout.setRefreshing(false);
    }


}
