/*
 * Mirrors the received-avatar listener for a sent message's row: a tap reaches the adapter's
 * itemClickListener with the ChatSendingViewHolder's imageView and layout position.
 */
package io.vellenor.chidaotv.adapter;

import android.view.View;

class ChatSentAvatarClickListener implements View.OnClickListener {
	final RecyclerChatAdapter adapter;
	final ChatSendingViewHolder holder;

	ChatSentAvatarClickListener(RecyclerChatAdapter adapter, ChatSendingViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		int realPosition = holder.getLayoutPosition();
		// The position is read at click time. The holder's image view is reported, not the clicked
		// view.
		adapter.itemClickListener.onRowClick(holder.imageView, realPosition);
	}
}
