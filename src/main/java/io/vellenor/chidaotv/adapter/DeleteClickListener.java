/*
 * Forwards a tap on a row's delete control to SlideItemAdapter's delete listener, read at tap
 * time, with the position stored as the row view's tag.
 */
package io.vellenor.chidaotv.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final SlideItemAdapter adapter;
    final View view;

    DeleteClickListener(SlideItemAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if(adapter.deleteListener != null){
            adapter.deleteListener.onDelete((Integer)view.getTag());
        }
    }
}
