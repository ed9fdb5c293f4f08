/*
 * Handles the reply to a follow request for one fans-list row. On success it copies the returned
 * follow state into the row's bean and redraws that row's follow icon. On error it shows the
 * server's message in a long toast. Both paths take their Context from the adapter's app field.
 */
package io.vellenor.chidaotv.adapter;

import android.widget.ImageView;
import android.widget.Toast;

import io.vellenor.chidaotv.bean.FansListBean;
import io.vellenor.chidaotv.response.FollowRespond;
import io.vellenor.chidaotv.util.ImageUtils;
import io.vellenor.common.network.ResponseCallback;

class FansFollowCallback implements ResponseCallback {

	final FansListAdapter adapter;
	final FansListBean bean;
	final ImageView view;

	FansFollowCallback(FansListAdapter adapter,
			FansListBean bean, ImageView view) {
		this.adapter = adapter;
		this.bean = bean;
		this.view = view;
	}

	public void updateFollowState(FollowRespond respond) {
		bean.setFollow_state(respond.getResult().getFollow_state());
		ImageUtils.setFollowIcon(
				adapter.app.getApplicationContext(), view, respond
				.getResult().getFollow_state());
	}

	@Override
	public void onErrorResponse(int code, String msg) {
		Toast.makeText(adapter.app.getApplicationContext(), msg,
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onResponse(Object stuff) {
		// The reply object is cast to FollowRespond, so this callback must only be registered for
		// follow requests.
		updateFollowState((FollowRespond) stuff);
	}
}
