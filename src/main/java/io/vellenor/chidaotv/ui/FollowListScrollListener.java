package io.vellenor.chidaotv.ui;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * Loads the next page of follows when the list is scrolled to its last item. It does nothing while
 * a pull refresh runs, while a load is in flight, or after a page came back short.
 */
class FollowListScrollListener extends RecyclerView.OnScrollListener
{
    final FollowListActivity activity;

    FollowListScrollListener(FollowListActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.lastVisiblePosition = activity.layoutManager.findLastVisibleItemPosition();

        // The last visible position is zero-based, so adding 1 equals the item count only when the
        // final item is on screen, e.g. position 9 of 10 items.
        if(activity.lastVisiblePosition + 1 == activity.adapter.getItemCount()) {
            Log.d("test", "loading executed");
            if(activity.refreshLayout.isRefreshing()) {
                // While a pull refresh runs, no page load is started from here.
                activity.adapter.notifyItemRemoved(activity.adapter.getItemCount());
            } else {
                // The loading flag blocks duplicate requests while one is in flight.
                // FollowListCallback clears it when the reply comes.
                if(!activity.loading && !activity.noMoreData) {
                    activity.loading = true;
                    activity.loadFollows(false);
                }
            }
        }
    }
}
