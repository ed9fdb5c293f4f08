/*
 * One-shot layout listener for FragmentAllNewLive. After the given view's first layout it
 * unregisters itself and turns on the refresh spinner. Unlike AllLiveLayoutListener, it does not
 * start a load itself.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;
import android.view.ViewTreeObserver;

class NewLiveLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FragmentAllNewLive liveFragment;
    final View view;

    NewLiveLayoutListener(FragmentAllNewLive liveFragment, View v) {
        this.liveFragment = liveFragment;
        this.view = v;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        liveFragment.swipeRefresh.setRefreshing(true);
    }

}
