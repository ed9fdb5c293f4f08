/*
 * Reports a long press to the adapter's long click listener with the row view and its tagged
 * position.
 */
package io.vellenor.chidaotv.adapter;

import android.view.View;

class SlideItemLongClickListener implements View.OnLongClickListener {
    final SlideItemAdapter adapter;
    final View view;

    SlideItemLongClickListener(SlideItemAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        if(adapter.itemLongClickListener != null)
            adapter.itemLongClickListener.onItemLongClick(view, (Integer)view.getTag());
        // Returning false leaves the long press unconsumed, so the view may still deliver its
        // normal click.
        return false;
    }
}
