/*
 * Reports a click to the FansListAdapter's listener with the holder's item view and its layout
 * position, which is read at click time rather than fixed when the listener was made.
 */
package io.vellenor.chidaotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class FansClickListener implements View.OnClickListener {
    final FansListAdapter adapter;
    final RecyclerView.ViewHolder holder;

    FansClickListener(FansListAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getLayoutPosition();
        adapter.listener.onItemClick(holder.itemView, position);
    }
}
