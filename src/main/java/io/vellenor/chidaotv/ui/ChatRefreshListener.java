/*
 * Swipe-to-refresh handler that reloads the fragment's local list. The fragment's loading flag
 * makes a second pull during a load start nothing.
 */
package io.vellenor.chidaotv.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class ChatRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BaseChatFragment fragment;

    ChatRefreshListener(BaseChatFragment baseChatFragment) {
        fragment = baseChatFragment;
    }

    @Override
    public void onRefresh() {
        if (!fragment.loading) {
            fragment.loading = true;
            fragment.loadLocalList();
        }
    }
}
