/*
 * Starts the first load of FragmentOtherUserLive after the given view is laid out. It removes
 * itself first so it runs just once, then shows the refresh spinner and calls onRefresh.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;
import android.view.ViewTreeObserver;

class OtherUserLiveLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FragmentOtherUserLive liveFragment;
    final View view;

    OtherUserLiveLayoutListener(FragmentOtherUserLive liveFragment, View v) {
        this.liveFragment = liveFragment;
        this.view = v;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        liveFragment.refreshLayout.setRefreshing(true);
        liveFragment.onRefresh();
    }

}
