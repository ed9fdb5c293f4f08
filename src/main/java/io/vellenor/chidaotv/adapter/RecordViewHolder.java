/*
 * A RecyclerView view holder for one record row. It looks up its day, time, duration and members
 * text views once when it is built, for reuse when binding.
 */
package io.vellenor.chidaotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.vellenor.chidaotv.R;

class RecordViewHolder extends RecyclerView.ViewHolder {
	final RecordListAdapter adapter;

	TextView dayText;
	TextView timeText;
	TextView durationText;
	TextView membersText;

	public RecordViewHolder(RecordListAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;

		dayText = (TextView) itemView.findViewById(R.id.tv_day);
		timeText = (TextView) itemView.findViewById(R.id.tv_time);
		durationText = (TextView) itemView.findViewById(R.id.tv_when_long);
		membersText = (TextView) itemView.findViewById(R.id.tv_members);
	}
}
