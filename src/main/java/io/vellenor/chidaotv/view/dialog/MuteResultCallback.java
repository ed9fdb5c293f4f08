/*
 * Handles the reply to a mute or unmute request from UserManagerDialog. actionType 0 means mute
 * and 1 means unmute. On success the stop-talk button label and the isMuted flag are updated. A
 * failed reply shows nothing, and a network error shows a toast.
 */
package io.vellenor.chidaotv.view.dialog;

import android.widget.Toast;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.network.ResponseCallback;

class MuteResultCallback implements ResponseCallback {
	final UserManagerDialog dialog;
	final int actionType;

	MuteResultCallback(UserManagerDialog dialog, int actionType) {
		this.dialog = dialog;
		this.actionType = actionType;
	}

	public void handleMuteResult(BaseRespond resp) {
		if (resp.isSuccess()) {
			// Example: isMuted was false, so onStopTalkClick sent 0; a successful reply sets
			// isMuted to true and the label to R.string.cantalk.
			if (actionType == 0) {
				Toast.makeText(dialog.app.getApplicationContext(), "禁言成功", Toast.LENGTH_LONG).show();
				dialog.stopTalkButton.setText(R.string.cantalk);
				dialog.isMuted = true;
			} else {
				Toast.makeText(dialog.app.getApplicationContext(), "解禁成功", Toast.LENGTH_LONG).show();
				dialog.stopTalkButton.setText(R.string.stoptalk);
				dialog.isMuted = false;
			}
		}
	}

	@Override
	public void onErrorResponse(int status, String s) {
		Toast.makeText(dialog.app.getApplicationContext(), "网络缓慢", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onResponse(Object obj) {
		handleMuteResult((BaseRespond) obj);
	}
}
