/*
 * Scroll listener for the private-letter fragment's message list. It compares lastPosition with
 * the adapter's item count only once scrolling stops, and otherwise defers to the superclass.
 */
package io.vellenor.chidaotv.ui;

import android.support.v7.widget.RecyclerView;

class PrivateLetterFragmentScrollListener extends RecyclerView.OnScrollListener {
    final PrivateLetterFragment fragment;

    PrivateLetterFragmentScrollListener(PrivateLetterFragment f) {
        fragment = f;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state is checked, so intermediate drag and settle states are ignored.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // reaching the last item triggers no further loading
            if (fragment.lastPosition + 1 == fragment.adapter.getItemCount()) {
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
