/*
 * Forwards a tap on a row's head image to SlideItemAdapter's head click listener, read at tap
 * time, with the position from the row view's tag.
 */
package io.vellenor.chidaotv.adapter;

import android.view.View;

class HeadClickListener implements View.OnClickListener {
    final SlideItemAdapter adapter;
    final View view;

    HeadClickListener(SlideItemAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (adapter.headClickListener != null) {
            adapter.headClickListener.onHeadClick((Integer) view.getTag());
        }
    }
}
