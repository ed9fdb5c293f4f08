/*
 * Runnable wrapper that requests a new layout pass on the horizontal list view when it runs.
 */
package io.vellenor.chidaotv.view;

class HorizontalRelayoutRunnable implements Runnable {
    final HorizontalListView view;

    HorizontalRelayoutRunnable(HorizontalListView hlv) {
        view = hlv;
    }

    @Override
    public void run() {
        view.requestLayout();
    }

}
