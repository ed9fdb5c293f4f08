package io.vellenor.chidaotv.adapter;

import android.view.View;

import io.vellenor.chidaotv.bean.ManagerListBean;

/**
 * Asks the adapter to remove one manager by account, using the list position captured when the
 * listener was created.
 */
class RemoveManagerClickListener implements View.OnClickListener {

	final ManagerListAdapter adapter;
	final ManagerListBean bean;
	final int position;

	RemoveManagerClickListener(ManagerListAdapter adapter, ManagerListBean bean, int position) {
		this.adapter = adapter;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.removeManager(bean.getAccount(), position);
	}
}
