package io.vellenor.chidaotv.adapter;

import android.widget.Toast;

import io.vellenor.chidaotv.bean.ManagerListBean;
import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.network.ResponseCallback;

/**
 * Handles the server reply to removing one manager.
 */
class RemoveManagerCallback implements ResponseCallback {
	final ManagerListAdapter adapter;
	final ManagerListBean bean;

	RemoveManagerCallback(ManagerListAdapter adapter, ManagerListBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	public void handleRemoveResponse(BaseRespond respond) {
		// Removes the manager asked for, wherever the list has moved it since. The label then
		// shows the new size over 2, e.g. "(1/2)".
		adapter.items.remove(bean);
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
