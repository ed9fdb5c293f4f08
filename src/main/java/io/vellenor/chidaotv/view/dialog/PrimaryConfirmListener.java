package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class PrimaryConfirmListener implements View.OnClickListener {
	final ConnectMicDialog owner;

	PrimaryConfirmListener(ConnectMicDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// owner.confirmListener must be assigned before this click; there is no null check.
		owner.confirmListener.onAction();
	}
}
