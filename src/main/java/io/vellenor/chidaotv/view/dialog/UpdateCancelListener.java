/*
 * Closes the UpdateDialog when its cancel button is clicked; the update confirm callback is not
 * called.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class UpdateCancelListener implements View.OnClickListener {
	final UpdateDialog dialog;

	UpdateCancelListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
