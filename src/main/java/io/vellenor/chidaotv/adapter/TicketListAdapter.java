/*
 * Shows a ranked ticket list followed by one footer row. Positions below 3 use a top-rank layout
 * with a round avatar, a rank overlay and divider lines, later positions use the plain layout with
 * an "NO.n" label, and the final position is the footer. setTickets and addTickets both append to
 * the adapter's own list and refresh it, and setTickets clears the list first. Row clicks go
 * through TicketClickListener to the optional OnTicketClickListener.
 */
package io.vellenor.chidaotv.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.response.TicketListRespond;
import io.vellenor.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TicketListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<TicketListRespond.TicketListBean> tickets = new ArrayList<>();
    OnTicketClickListener itemClickListener;
    private MyApplication application;

    public TicketListAdapter(MyApplication application) {
        this.application = application;
    }

    public TicketListRespond.TicketListBean getTicket(int position) {
        return tickets.get(position);
    }

    public void setItemClickListener(OnTicketClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setTickets(List<TicketListRespond.TicketListBean> tickets) {
        this.tickets.clear();
        addTickets(tickets);
    }

    public void addTickets(List<TicketListRespond.TicketListBean> tickets) {
        // Passing null makes addAll throw NullPointerException.
        this.tickets.addAll(tickets);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra item is the footer, so an empty ticket list still has one row.
        return tickets.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 5 tickets: the count is 6, positions 0 to 2 give type 1, positions 3 and 4
        // give type 0, and position 5 gives the footer type 2. With 2 tickets, position 2 is
        // already the footer.
        return position + 1 == getItemCount() ? 2 : position < 3 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are skipped because they bind no data.
        if (holder instanceof TicketViewHolder) {
            TicketViewHolder ticketHolder = (TicketViewHolder) holder;
            TicketListRespond.TicketListBean bean = tickets.get(position);
            ticketHolder.nameView.setText(tickets.get(position).getNickname());
            String imageUrl = bean.getPic_head_low();
            // A missing head picture falls back to a fixed image address.
            if (StringUtils.isEmpty(imageUrl)) {
                imageUrl = "http://img3.duitang.com/uploads/item/201603/25/20160325150623_UcLGY.thumb.700_0.jpeg";
            }
            Uri uri = Uri.parse(imageUrl);
            ticketHolder.avatarView.setImageURI(uri);

            String count = "" + bean.getTicket_count();

            String string = application.getString(R.string.gx_ticket);
            // The ticket count is inserted as a string into the format from R.string.gx_ticket.
            ticketHolder.ticketsView.setText(String.format(string, count));
            // Sex 0 puts the female icon to the right of the name; any other value shows the male
            // icon.
            if (bean.getSex() == 0) {
                ticketHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.female_2x_, 0);
            } else {
                ticketHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.male_2x_, 0);
            }
            if (position < 3) {
                // A fresh hierarchy with the default placeholder is built on each bind and then
                // given the overlay for rank one, two or three.
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(application.getResources());
                builder.setPlaceholderImage(application.getResources().getDrawable(R.mipmap.morenicon));
                // A recycled top row shows only the lines of its own rank.
                ticketHolder.topLine.setVisibility(View.GONE);
                ticketHolder.bottomLine.setVisibility(View.GONE);
                if (position == 0) {
                    ticketHolder.topLine.setVisibility(View.VISIBLE);
                    GenericDraweeHierarchy hierarchy = builder
                            .setOverlay(application.getResources().getDrawable(R.mipmap.ic_ticket_first))
                            .build();
                    ticketHolder.avatarView.setHierarchy(hierarchy);
                } else if (position == 1) {
                    GenericDraweeHierarchy hierarchy = builder
                            .setOverlay(application.getResources().getDrawable(R.mipmap.ic_ticket_second))
                            .build();
                    ticketHolder.avatarView.setHierarchy(hierarchy);
                } else if (position == 2) {
                    ticketHolder.bottomLine.setVisibility(View.VISIBLE);
                    GenericDraweeHierarchy hierarchy = builder
                            .setOverlay(application.getResources().getDrawable(R.mipmap.ic_ticket_third))
                            .build();
                    ticketHolder.avatarView.setHierarchy(hierarchy);
                }
                // Rounding is set after setHierarchy because the new hierarchy replaces whatever
                // rounding the avatar had before.
                RoundingParams params = new RoundingParams();
                params.setRoundAsCircle(true);
                ticketHolder.avatarView.getHierarchy().setRoundingParams(params);
            } else {
                // Example: position 3 shows "NO.4".
                ticketHolder.numView.setText("NO." + (position + 1));
            }
            // The click listener is installed only when one is set at bind time, so a listener set
            // later reaches a row only on its next bind.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new TicketClickListener(this, holder));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket_list, null);
                holder = new TicketViewHolder(this, view);
                break;
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket_top_list, null);
                holder = new TicketViewHolder(this, view);
                break;
            }

            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footerview, null);
                // Inflating with a null parent drops the root's XML layout params, so the footer
                // is given match_parent width and wrap_content height explicitly.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new FooterViewHolder(this, view);
                break;
            }
        }
        // View types other than 0, 1 and 2 return null, but getItemViewType produces only those
        // three.
        return holder;
    }
}
