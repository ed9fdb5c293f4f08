/*
 * A RecyclerView view holder that only wraps an item view and keeps its owning FansListAdapter.
 */
package io.vellenor.chidaotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class FansBaseHolder extends RecyclerView.ViewHolder {
	
	final FansListAdapter adapter;

	public FansBaseHolder(FansListAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
	}
}
