/*
 * Callback that TicketClickListener invokes with a ticket row's view and layout position.
 */
package io.vellenor.chidaotv.adapter;

import android.view.View;

public interface OnTicketClickListener {
    void onTicketClick(View view, int position);
}
