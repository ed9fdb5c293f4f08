/*
 * Loads the next page of lives when the last visible position reaches two below the item count. It
 * uses currentCount as the offset and pageSize as the size. Nothing is loaded while a refresh
 * runs, while a load is in flight, or once noMoreData is set.
 */
package io.vellenor.chidaotv.ui;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

class LiveListScrollListener extends RecyclerView.OnScrollListener
{
    final FragmentAllLive fragment;

    LiveListScrollListener(FragmentAllLive fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState != RecyclerView.SCROLL_STATE_IDLE || (fragment.lastVisiblePosition + 2) != fragment.adapter.getItemCount());
    }


    /**
     * The next page uses currentCount as the offset and pageSize as the size.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        fragment.lastVisiblePosition = fragment.layoutManager.findLastVisibleItemPosition();

        // Adding 2 matches when the last visible position is two below the count, e.g. position 8
        // with 10 items.
        if((fragment.lastVisiblePosition + 2) == fragment.adapter.getItemCount())
        {
            Log.d("test", "loading executed");
            if(fragment.refreshLayout.isRefreshing())
            {
                fragment.adapter.notifyItemRemoved(fragment.adapter.getItemCount());
            }
            else
            {
                if(!fragment.loading && !fragment.noMoreData)
                {
                    // Set before the request, so further scroll events cannot start a second load.
                    // LiveListCallback clears it when the reply arrives.
                    fragment.loading = true;
                    fragment.loadLives(false, fragment.currentCount, fragment.pageSize);
                }
            }
        }
    }
}
