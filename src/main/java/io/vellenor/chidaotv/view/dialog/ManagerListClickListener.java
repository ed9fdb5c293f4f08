/*
 * Opens the manager list. It dismisses the UserManagerDialog, starts ManagerListActivity from the
 * dialog's context, and then dismisses the parent UserInfoDialog too, so neither dialog remains
 * over the new screen.
 */
package io.vellenor.chidaotv.view.dialog;

import android.content.Intent;
import android.view.View;

import io.vellenor.chidaotv.ui.ManagerListActivity;

class ManagerListClickListener implements View.OnClickListener {
	final UserManagerDialog dialog;

	ManagerListClickListener(UserManagerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		Intent it = new Intent(dialog.getContext(), ManagerListActivity.class);
		dialog.getContext().startActivity(it);

		dialog.parentDialog.dismiss();
	}
}
