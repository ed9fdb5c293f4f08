/*
 * A RecyclerView view holder that only wraps an item view and keeps a reference to its owning
 * RecyclerChatAdapter.
 */
package io.vellenor.chidaotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ChatBaseHolder extends RecyclerView.ViewHolder {
	final RecyclerChatAdapter adapter;

	public ChatBaseHolder(RecyclerChatAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
	}
}
