package io.vellenor.chidaotv.ui;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

class RecordListScrollListener extends RecyclerView.OnScrollListener {
    final RecordListActivity activity;

    RecordListScrollListener(RecordListActivity a) {
        activity = a;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // With 20 items the last visible position is at most 19, and the check below compares
        // position + 1 with the count.
        activity.lastVisiblePosition = activity.layoutManager.findLastVisibleItemPosition();
        // load the next page once the last item becomes visible
        if (activity.lastVisiblePosition + 1 == activity.adapter.getItemCount()) {
            Log.d("test", "loading executed");
            boolean isRefreshing = activity.refreshLayout.isRefreshing();
            if (isRefreshing) {
                // While a refresh is running, no page is loaded and removal is notified at index
                // getItemCount().
                activity.adapter.notifyItemRemoved(activity.adapter.getItemCount());
            } else {
                // A page loads only while noMoreData is false, and loading blocks repeats until
                // the reply clears it.
                if (!activity.loading && !activity.noMoreData) {
                    activity.loading = true;
                    activity.loadRecords(false);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
