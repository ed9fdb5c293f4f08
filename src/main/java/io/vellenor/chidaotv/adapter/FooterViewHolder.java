/*
 * Wraps the footer row that TicketListAdapter shows after the last ticket, keeping a reference to
 * that adapter.
 */
package io.vellenor.chidaotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class FooterViewHolder extends RecyclerView.ViewHolder {
    final TicketListAdapter adapter;

    public FooterViewHolder(TicketListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
