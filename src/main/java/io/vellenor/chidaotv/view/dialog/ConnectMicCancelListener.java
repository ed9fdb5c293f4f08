/*
 * Click listener for the connect-mic dialog's cancel control. A click calls the owning
 * ConnectMicDialog's cancelListener.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class ConnectMicCancelListener implements View.OnClickListener {
	final ConnectMicDialog owner;

	ConnectMicCancelListener(ConnectMicDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// owner.cancelListener must be assigned before this click; there is no null check.
		owner.cancelListener.onAction();
	}
}
