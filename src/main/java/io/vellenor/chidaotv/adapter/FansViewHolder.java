/*
 * A RecyclerView view holder for one fans-list row. It looks up its avatar, name, signature and
 * follow-button views once when it is built, so binding code reuses these references instead of
 * searching the item view each time.
 */
package io.vellenor.chidaotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.vellenor.chidaotv.R;

class FansViewHolder extends RecyclerView.ViewHolder {
	final FansListAdapter adapter;

	SimpleDraweeView avatar;
	TextView nameText;
	TextView signText;
	ImageView followButton;

	public FansViewHolder(FansListAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;

		avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
		nameText = (TextView) itemView.findViewById(R.id.tv_name);
		signText = (TextView) itemView.findViewById(R.id.tv_sign);
		followButton = (ImageView) itemView.findViewById(R.id.iv_follow);
	}
}
