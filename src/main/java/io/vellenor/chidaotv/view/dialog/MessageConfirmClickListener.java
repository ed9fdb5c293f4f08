/*
 * Forwards a confirm click to the dialog's MessageConfirmCallback. The dialog stays open, and the
 * callback must already be set.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class MessageConfirmClickListener implements View.OnClickListener {
	final MessageDialog dialog;

	MessageConfirmClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.confirmCallback.onConfirm();
	}
}
