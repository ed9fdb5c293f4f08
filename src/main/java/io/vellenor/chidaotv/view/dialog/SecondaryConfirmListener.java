package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class SecondaryConfirmListener implements View.OnClickListener {
	final ConnectMicDialog owner;

	SecondaryConfirmListener(ConnectMicDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// owner.cancelListener must be assigned before this click; there is no null check.
		owner.cancelListener.onAction();
	}
}
