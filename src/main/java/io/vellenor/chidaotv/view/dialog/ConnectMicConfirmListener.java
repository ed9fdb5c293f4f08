/*
 * Click listener for the connect-mic dialog's confirm control. A click calls the owning
 * ConnectMicDialog's confirmListener.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class ConnectMicConfirmListener implements View.OnClickListener {
	final ConnectMicDialog owner;

	ConnectMicConfirmListener(ConnectMicDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// owner.confirmListener must be assigned before this click; there is no null check.
		owner.confirmListener.onAction();
	}
}
