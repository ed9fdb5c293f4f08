/*
 * Forwards a tap on a chat row's resend control to the adapter's resendListener as a layout
 * position; it accepts any ViewHolder, so one class serves every row type that can resend.
 */
package io.vellenor.chidaotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ChatResendClickListener implements View.OnClickListener {
	final RecyclerChatAdapter adapter;
	final RecyclerView.ViewHolder holder;

	ChatResendClickListener(RecyclerChatAdapter adapter, RecyclerView.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The position is read at click time, so the resend targets the row's current layout
		// place.
		int realPosition = holder.getLayoutPosition();
		adapter.resendListener.onPositionSelected(realPosition);
	}
}
