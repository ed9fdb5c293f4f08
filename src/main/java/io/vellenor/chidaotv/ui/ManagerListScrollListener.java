/*
 * Loads the next page of managers when the list has been scrolled to its last item.
 */
package io.vellenor.chidaotv.ui;

import android.support.v7.widget.RecyclerView;

class ManagerListScrollListener extends RecyclerView.OnScrollListener {
    final ManagerListActivity activity;

    ManagerListScrollListener(final ManagerListActivity activity) {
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
        // 滚动到最后一项时加载下一页
        if ((activity.lastVisiblePosition + 1) == activity.adapter.getItemCount()) {
            if (activity.refreshLayout.isRefreshing()) {
                // During a refresh, the index equal to the item count is reported as removed
                // instead of starting a load.
                activity.adapter.notifyItemRemoved(activity.adapter.getItemCount());
            } else if (!activity.isLoading && !activity.noMoreData) {
                activity.isLoading = true;
                activity.loadList(false);
            }
        }
    }
}
