/*
 * Sends the mute or unmute request unless RateLimiter reports a limit, then closes this dialog and
 * its parent UserInfoDialog.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

import io.vellenor.common.util.RateLimiter;

class StopTalkClickListener implements View.OnClickListener {
	final UserManagerDialog dialog;

	StopTalkClickListener(UserManagerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (!RateLimiter.isRateLimited(2000)) {
			dialog.onStopTalkClick();
		}
		dialog.dismiss();
		dialog.parentDialog.dismiss();
	}
}
