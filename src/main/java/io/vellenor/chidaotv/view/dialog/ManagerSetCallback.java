/*
 * Handles the reply to a manager grant or removal request from UserManagerDialog. actionType is
 * the type that was sent: 0 removes manager rights and 1 grants them. On success the dialog's
 * button label and isManager flag are flipped to match; on failure the server message is shown in
 * an alert.
 */
package io.vellenor.chidaotv.view.dialog;

import android.app.AlertDialog;
import android.widget.Toast;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.network.ResponseCallback;

class ManagerSetCallback implements ResponseCallback {
	final UserManagerDialog dialog;
	final int actionType;

	ManagerSetCallback(UserManagerDialog dialog, int actionType) {
		this.dialog = dialog;
		this.actionType = actionType;
	}

	public void handleManagerResult(BaseRespond resp) {
		if (resp.isSuccess()) {
			// Example: isManager was true, so toggleManager sent 0; a successful reply sets
			// isManager to false and the label to R.string.manag.
			if (actionType == 0) {
				Toast.makeText(dialog.app.getApplicationContext(), "取消设置成功", Toast.LENGTH_LONG).show();
				dialog.manageButton.setText(R.string.manag);
				dialog.isManager = false;
			} else {
				Toast.makeText(dialog.app.getApplicationContext(), "设置成功", Toast.LENGTH_LONG).show();
				dialog.manageButton.setText(R.string.nomanag);
				dialog.isManager = true;
			}
		} else {
			new AlertDialog.Builder(dialog.getContext())
					.setTitle("提示")
					.setMessage(resp.getMessage())
					.setPositiveButton("确定", null).show();
		}
	}

	@Override
	public void onErrorResponse(int status, String s) {
		Toast.makeText(dialog.app.getApplicationContext(), "网络缓慢", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onResponse(Object obj) {
		handleManagerResult((BaseRespond) obj);
	}
}
