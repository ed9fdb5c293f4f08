package io.vellenor.chidaotv.adapter;

import android.widget.Toast;

import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.network.ResponseCallback;

/**
 * Handles the server reply to removing one manager.
 */
class RemoveManagerCallback implements ResponseCallback {
	final ManagerListAdapter adapter;
	final int position;

	RemoveManagerCallback(ManagerListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void handleRemoveResponse(BaseRespond respond) {
		// Removes by the captured position. The label then shows the new size over 2, e.g.
		// "(1/2)".
		adapter.items.remove(position);
		adapter.countView.setText("当前管理员:(" + adapter.items.size() + "/2)");
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onErrorResponse(int code, String msg) {
		Toast.makeText(adapter.app.getApplicationContext(), "网络缓慢",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onResponse(Object stuff) {
		handleRemoveResponse((BaseRespond) stuff);
	}
}
