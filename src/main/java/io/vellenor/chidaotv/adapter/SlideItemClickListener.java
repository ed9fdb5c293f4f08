/*
 * Reports a row click to SlideItemAdapter's item click listener with the row view and the position
 * stored in its tag; nothing happens when no listener is set.
 */
package io.vellenor.chidaotv.adapter;

import android.view.View;

class SlideItemClickListener implements View.OnClickListener {
    final SlideItemAdapter adapter;
    final View view;

    SlideItemClickListener(SlideItemAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if(adapter.itemClickListener != null)
            adapter.itemClickListener.onItemClick(view, (Integer)view.getTag());

    }
}
