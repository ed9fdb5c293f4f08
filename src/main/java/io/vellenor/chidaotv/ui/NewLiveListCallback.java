/*
 * Handles one page of the reply for FragmentAllNewLive, where refresh says whether the page
 * replaces the grid or is appended to it. onResponse casts the reply to LiveListRespond and passes
 * it to handleLiveList, which writes the fragment's noMoreData, loadedCount, adapter, grid and
 * empty tip. onErrorResponse only shows the message as a toast. Every path clears loadingMore and
 * the refresh spinner, so the fragment can send the next request.
 */
package io.vellenor.chidaotv.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import io.vellenor.chidaotv.response.LiveListRespond;
import io.vellenor.common.network.ResponseCallback;

class NewLiveListCallback implements ResponseCallback {

    final FragmentAllNewLive liveFragment;
    final boolean refresh;

    NewLiveListCallback(FragmentAllNewLive liveFragment, boolean refresh) {
        this.liveFragment = liveFragment;
        this.refresh = refresh;
    }

    public void handleLiveList(LiveListRespond obj) {
        // A reply without a list (the server refused it) only ends the load.
        if (obj.getResult() == null) {
            liveFragment.loadingMore = false;
            liveFragment.swipeRefresh.setRefreshing(false);
            return;
        }
        Log.d("FragmentAllNewLive", "" + obj.getResult().size());
        // A short page marks the end: with pageSize 20, a reply of 12 sets noMoreData and stops
        // load-more.
        liveFragment.noMoreData = obj.getResult().size() < liveFragment.pageSize;
        // A refresh starts from index 0: the count is then the reply's size.
        liveFragment.loadedCount = (refresh ? 0 : liveFragment.loadedCount) + obj.getResult().size();
        // A refresh clears the adapter first: it replaces the list, not appends to it.
        if (refresh) {
            liveFragment.adapter.clear();
        }

        // Passes !noMoreData, so a full page of 20 passes true and a page of 12 passes false.
        liveFragment.pagingGridView.setData(!liveFragment.noMoreData, obj.getResult());

        // Reset on both success and error so the next request can start.
        liveFragment.loadingMore = false;
        liveFragment.swipeRefresh.setRefreshing(false);

        // Runs last, so it sees the adapter after any clear and setData.
        if (liveFragment.adapter.getCount() == 0) {
            liveFragment.nullTip.setVisibility(View.VISIBLE);
        } else {
            liveFragment.nullTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(Object respond) {
        // The cast assumes the request named LiveListRespond as its class; any other type throws
        // ClassCastException here.
        handleLiveList((LiveListRespond) respond);
    }

    @Override
    public void onErrorResponse(int error, String s) {
        Toast.makeText(liveFragment.getContext(), s, Toast.LENGTH_LONG).show();

        // noMoreData, loadedCount and nullTip keep their values on error.
        liveFragment.loadingMore = false;
        liveFragment.swipeRefresh.setRefreshing(false);
    }

}
