package io.vellenor.chidaotv.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import io.vellenor.chidaotv.response.LiveListRespond;
import io.vellenor.common.network.ResponseCallback;

class NewLiveListCallback implements ResponseCallback {

    final FragmentAllNewLive liveFragment;
    final boolean reload;

    NewLiveListCallback(FragmentAllNewLive liveFragment, boolean reload) {
        this.liveFragment = liveFragment;
        this.reload = reload;
    }

    public void handleLiveList(LiveListRespond obj) {
        // A reply without a list (the server refused it) only ends the load.
        if (obj.getResult() == null) {
            liveFragment.loadingMore = false;
            liveFragment.swipeRefresh.setRefreshing(false);
            return;
        }
        Log.d("FragmentAllNewLive", "" + obj.getResult().size());
        // A short page marks the end: with pageSize 20, a reply of 12 sets allLoaded and stops
        // load-more.
        liveFragment.allLoaded = obj.getResult().size() < liveFragment.pageSize;
        // A reload starts from index 0: the count is then the reply's size.
        liveFragment.loadedCount = (reload ? 0 : liveFragment.loadedCount) + obj.getResult().size();
        // A reload clears the adapter first: it replaces the list, not appends to it.
        if (reload) {
            liveFragment.adapter.clear();
        }

        liveFragment.pagingGridView.setData(!liveFragment.allLoaded, obj.getResult());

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
