/*
 * Pages FragmentOtherUserLive's list as the user scrolls. When the last visible item is the
 * adapter's last item, it requests the next page of records.
 */
package io.vellenor.chidaotv.ui;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

class OtherUserLiveScrollListener extends RecyclerView.OnScrollListener {

    final FragmentOtherUserLive liveFragment;

    OtherUserLiveScrollListener(FragmentOtherUserLive liveFragment) {
        super();
        this.liveFragment = liveFragment;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        liveFragment.scrollOffset = liveFragment.layoutManager.findLastVisibleItemPosition();
        // With 20 items, reaching last visible position 19 meets this test.
        if (liveFragment.scrollOffset + 1 == liveFragment.adapter.getItemCount()) {
            Log.d("test", "loading executed");
            if (liveFragment.refreshLayout.isRefreshing()) {
                // While a refresh runs, no page is requested; instead the adapter is told of a
                // removal at position getItemCount().
                liveFragment.adapter.notifyItemRemoved(liveFragment.adapter.getItemCount());
            } else {
                if (!liveFragment.loading && !liveFragment.noMoreData) {
                    // Set before the call, so more scroll events cannot start a second load while
                    // this one is in flight; noMoreData stops loads once the end is reached.
                    liveFragment.loading = true;
                    liveFragment.loadRecords(false);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
    }

}
