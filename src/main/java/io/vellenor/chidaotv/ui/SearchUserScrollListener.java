package io.vellenor.chidaotv.ui;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

class SearchUserScrollListener extends RecyclerView.OnScrollListener {
    final SearchUserActivity activity;

    SearchUserScrollListener(SearchUserActivity searchUserActivity) {
        activity = searchUserActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // With 20 items, a last visible position of 19 gives 19 + 1 == 20 and triggers a load.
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
                    // Set before the request so that further scroll events do not send it again.
                    activity.loading = true;
                    activity.searchUsers(activity.keyword, false);
                }
            }
        }
    }
}
