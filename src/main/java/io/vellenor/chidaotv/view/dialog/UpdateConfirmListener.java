/*
 * Forwards a confirm click to the dialog's UpdateConfirmCallback. The dialog stays open, and the
 * callback must already be set.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class UpdateConfirmListener implements View.OnClickListener {
	final UpdateDialog dialog;

	UpdateConfirmListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.confirmListener.onConfirm();
	}
}
