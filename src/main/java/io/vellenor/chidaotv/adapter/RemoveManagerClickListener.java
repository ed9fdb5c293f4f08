package io.vellenor.chidaotv.adapter;

import android.view.View;

import io.vellenor.chidaotv.bean.ManagerListBean;

/**
 * Asks the adapter to remove one manager by account; the reply removes the same bean from the list.
 */
class RemoveManagerClickListener implements View.OnClickListener {

	final ManagerListAdapter adapter;
	final ManagerListBean bean;

	RemoveManagerClickListener(ManagerListAdapter adapter, ManagerListBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		adapter.removeManager(bean.getAccount(), bean);
	}
}
