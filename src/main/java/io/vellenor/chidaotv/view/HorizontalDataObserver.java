/*
 * Adapter observer for the horizontal list view: a data change sets dataChanged and redraws, while
 * invalidation calls resetState before redrawing.
 */
package io.vellenor.chidaotv.view;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver {
    final HorizontalListView view;

    HorizontalDataObserver(HorizontalListView hlv) {
        view = hlv;
    }

    @Override
    public void onChanged() {
        // Both paths clear lowOnDataNotified and the pressed child before invalidate and
        // requestLayout.
        view.dataChanged = true;
        view.lowOnDataNotified = false;
        view.unpressChild();
        view.invalidate();
        view.requestLayout();
    }

    @Override
    public void onInvalidated() {
        view.lowOnDataNotified = false;
        view.unpressChild();
        view.resetState();
        view.invalidate();
        view.requestLayout();
    }

}
