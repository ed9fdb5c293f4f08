/*
 * Closes the ConfirmDialog it was built with when the cancel button is clicked, without notifying
 * any listener.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class ConfirmDialogCancelListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	ConfirmDialogCancelListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
