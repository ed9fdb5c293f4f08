/*
 * A RecyclerView view holder for one manager-list row. It looks up its avatar, name, signature and
 * follow text views once when it is built, so binding code reuses these references instead of
 * searching again.
 */
package io.vellenor.chidaotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.vellenor.chidaotv.R;

class ManagerViewHolder extends RecyclerView.ViewHolder {
	final ManagerListAdapter adapter;

	SimpleDraweeView avatar;
	TextView nameText;
	TextView signText;
	TextView followText;

	public ManagerViewHolder(ManagerListAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;

		avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
		nameText = (TextView) itemView.findViewById(R.id.tv_name);
		signText = (TextView) itemView.findViewById(R.id.tv_sign);
		followText = (TextView) itemView.findViewById(R.id.tv_follow);
	}
}
