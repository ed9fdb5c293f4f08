/*
 * Caches the views of one ticket row for both the plain and top-rank layouts, each looked up once
 * by id. TicketListAdapter fills the name, avatar and ticket text on every row, the rank number on
 * plain rows, and the top and bottom lines on the first three rows. findViewById returns null for
 * an id the inflated layout lacks.
 */
package io.vellenor.chidaotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.vellenor.chidaotv.R;

class TicketViewHolder extends RecyclerView.ViewHolder {
    final TicketListAdapter adapter;
    TextView nameView;
    TextView numView;
    TextView ticketsView;
    SimpleDraweeView avatarView;
    TextView paiWeiView;
    View topLine;
    View bottomLine;

    public TicketViewHolder(TicketListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        paiWeiView = (TextView) itemView.findViewById(R.id.tv_pai_wei);
        avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        numView = (TextView) itemView.findViewById(R.id.NO_num);
        ticketsView = (TextView) itemView.findViewById(R.id.tv_tickets);
        topLine = itemView.findViewById(R.id.top_line);
        bottomLine = itemView.findViewById(R.id.bottom_line);
    }
}
