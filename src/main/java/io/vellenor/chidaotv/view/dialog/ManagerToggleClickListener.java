/*
 * Sends the manager toggle unless RateLimiter reports a limit, then closes both this dialog and
 * its parent. The reply that arrives later still updates the fields of the closed dialog.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

import io.vellenor.common.util.RateLimiter;

class ManagerToggleClickListener implements View.OnClickListener {
	final UserManagerDialog dialog;

	ManagerToggleClickListener(UserManagerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (!RateLimiter.isRateLimited(2000)) {
			dialog.toggleManager();
		}

		dialog.dismiss();
		dialog.parentDialog.dismiss();
	}
}
