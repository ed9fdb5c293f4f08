/*
 * Starts the first load of FragmentAllLive once its root view has been laid out. It shows the
 * refresh spinner and calls onRefresh directly.
 */
package io.vellenor.chidaotv.ui;

import android.view.ViewTreeObserver;

class AllLiveLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FragmentAllLive liveFragment;

    AllLiveLayoutListener(FragmentAllLive liveFragment) {
        this.liveFragment = liveFragment;
    }

    @Override
    public void onGlobalLayout() {
        // Global layout fires on every layout pass, so removing the listener first makes this load
        // happen just once.
        liveFragment.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        liveFragment.refreshLayout.setRefreshing(true);
        liveFragment.onRefresh();
    }

}
