/*
 * Opens OtherUserInfoActivity for the tapped ticket, passing the ticket's account as the account
 * extra.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.view.View;

import io.vellenor.chidaotv.adapter.OnTicketClickListener;

class TicketListItemClickListener implements OnTicketClickListener {
    final TicketListActivity activity;

    TicketListItemClickListener(TicketListActivity ticketListActivity) {
        activity = ticketListActivity;
    }

    @Override
    public void onTicketClick(View v, int index) {
        // The app's current activity serves as both the intent's context and its starter, rather
        // than TicketListActivity.
        Intent intent = new Intent(
                activity.app.getCurrentActivity(),
                OtherUserInfoActivity.class);
        intent.putExtra("account", activity.adapter.getTicket(index)
                .getAccount());
        activity.app.getCurrentActivity().startActivity(intent);
    }

}
