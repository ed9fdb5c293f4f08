/*
 * Passes a click on a record row to the adapter's listener.
 */
package io.vellenor.chidaotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class RecordClickHandler implements View.OnClickListener {
	final RecordListAdapter adapter;
	final RecyclerView.ViewHolder holder;

	RecordClickHandler(RecordListAdapter adapter, RecyclerView.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The position is read at click time rather than when the handler was made, so it follows
		// any later moves.
		int realPosition = holder.getLayoutPosition();
		adapter.listener.onItemClick(holder.itemView, realPosition);
	}
}
