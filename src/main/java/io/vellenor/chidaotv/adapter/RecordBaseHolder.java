/*
 * A RecyclerView view holder that only wraps an item view and keeps a reference to its owning
 * RecordListAdapter.
 */
package io.vellenor.chidaotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class RecordBaseHolder extends RecyclerView.ViewHolder {
	final RecordListAdapter adapter;

	public RecordBaseHolder(RecordListAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
	}
}
