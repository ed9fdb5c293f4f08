/*
 * Reports a ticket row click to TicketListAdapter's click listener with the row's item view and
 * its layout position, which is read at click time so the index matches the current layout.
 */
package io.vellenor.chidaotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class TicketClickListener implements View.OnClickListener{
    final TicketListAdapter adapter;
    final RecyclerView.ViewHolder holder;

    TicketClickListener(TicketListAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getLayoutPosition();
        adapter.itemClickListener.onTicketClick(holder.itemView, position);
    }
}
