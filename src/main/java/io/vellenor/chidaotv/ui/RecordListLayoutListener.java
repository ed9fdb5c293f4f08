/*
 * One-shot layout listener that starts the first refresh of the record list once the view has been
 * laid out.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;
import android.view.ViewTreeObserver;

class RecordListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RecordListActivity activity;
    final View view;

    RecordListLayoutListener(RecordListActivity a, View v) {
        activity = a;
        view = v;
    }

    @Override
    public void onGlobalLayout() {
        // It removes itself first, so later layout passes do not trigger the refresh again.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // The spinner is shown by hand because onRefresh is called directly rather than by a pull
        // gesture.
        activity.refreshLayout.setRefreshing(true);
        activity.onRefresh();
    }
}
