/*
 * A RecyclerView view holder that only wraps an item view and keeps a reference to its owning
 * ManagerListAdapter.
 */
package io.vellenor.chidaotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ManagerBaseHolder extends RecyclerView.ViewHolder {
	final ManagerListAdapter adapter;

	public ManagerBaseHolder(ManagerListAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
	}
}
