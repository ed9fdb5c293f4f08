/*
 * Forwards an OK click to the dialog's ConfirmListener. The dialog is not dismissed here, and the
 * listener must already be set.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class ConfirmDialogOkListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	ConfirmDialogOkListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.confirmListener.onConfirm();
	}
}
