/*
 * Closes only the UserManagerDialog when its cancel button is clicked. The parent UserInfoDialog
 * stays open, unlike with the manager and mute buttons.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class ManagerCancelClickListener implements View.OnClickListener {
	final UserManagerDialog dialog;

	ManagerCancelClickListener(UserManagerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
