/*
 * Sends a report on the user unless RateLimiter reports a limit, then closes this dialog while its
 * parent stays open.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

import io.vellenor.common.util.RateLimiter;

class ReportClickListener implements View.OnClickListener {
	final UserManagerDialog dialog;

	ReportClickListener(UserManagerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (!RateLimiter.isRateLimited(2000)) {
			dialog.sendReport();
		}
		dialog.dismiss();
	}
}
