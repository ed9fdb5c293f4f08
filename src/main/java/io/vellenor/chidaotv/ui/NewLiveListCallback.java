package io.vellenor.chidaotv.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import io.vellenor.chidaotv.response.LiveListRespond;
import io.vellenor.common.network.ResponseCallback;

class NewLiveListCallback implements ResponseCallback {

    final FragmentAllNewLive liveFragment;
    final boolean loadMore;

    NewLiveListCallback(FragmentAllNewLive liveFragment, boolean loadMore) {
        this.liveFragment = liveFragment;
        this.loadMore = loadMore;
    }

    public void handleLiveList(LiveListRespond obj) {
        // A reply without a list (the server refused it) only ends the load.
        if (obj.getResult() == null) {
            liveFragment.loadingMore = false;
            liveFragment.swipeRefresh.setRefreshing(false);
            return;
        }
        Log.d("FragmentAllNewLive", "" + obj.getResult().size());
        // A short page marks the end: with pageSize 20, a reply of 12 sets initialized and stops
        // load-more.
        liveFragment.initialized = obj.getResult().size() < liveFragment.pageSize;
        // A reload (loadMore true) starts from index 0: the count is then the reply's size.
        liveFragment.loadedCount = (loadMore ? 0 : liveFragment.loadedCount) + obj.getResult().size();
        // loadMore true clears the adapter first, so here it means replace, not append.
        if (loadMore) {
            liveFragment.adapter.clear();
        }

        liveFragment.pagingGridView.setData(!liveFragment.initialized, obj.getResult());

        // Reset on both success and error so the next request can start.
        liveFragment.loadingMore = false;
        liveFragment.swipeRefresh.setRefreshing(false);

        if (liveFragment.adapter.getCount() == 0) {
            liveFragment.nullTip.setVisibility(View.VISIBLE);
        } else {
            liveFragment.nullTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(Object respond) {
        handleLiveList((LiveListRespond) respond);
    }

    @Override
    public void onErrorResponse(int error, String s) {
        Toast.makeText(liveFragment.getContext(), s, Toast.LENGTH_LONG).show();

        liveFragment.loadingMore = false;
        liveFragment.swipeRefresh.setRefreshing(false);
    }

}
