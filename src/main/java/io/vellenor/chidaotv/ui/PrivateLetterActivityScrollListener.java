/*
 * Scroll listener for the private-letter activity's chat list. It only checks state once scrolling
 * stops, and neither callback changes any state of the activity beyond what the superclass call
 * does.
 */
package io.vellenor.chidaotv.ui;

import android.support.v7.widget.RecyclerView;

class PrivateLetterActivityScrollListener extends RecyclerView.OnScrollListener {
    final PrivateLetterActivity activity;

    PrivateLetterActivityScrollListener(PrivateLetterActivity a) {
        activity = a;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The position check below is made only when the list comes to rest, not on every scroll
        // step.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // reaching the last item triggers no further loading
            if (activity.pageIndex + 1 == activity.chatAdapter.getItemCount()) {
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
