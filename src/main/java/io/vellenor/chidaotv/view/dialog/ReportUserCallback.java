/*
 * Handles a report reply the same way ReportCallback does, but is bound to UserManagerDialog. It
 * shows a success toast or a network-error toast, and stays silent when the server rejects the
 * report.
 */
package io.vellenor.chidaotv.view.dialog;

import android.widget.Toast;

import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.network.ResponseCallback;

class ReportUserCallback implements ResponseCallback {
	final UserManagerDialog dialog;

	ReportUserCallback(UserManagerDialog dialog) {
		this.dialog = dialog;
	}

	public void handleReportResult(BaseRespond resp) {
		if (resp.isSuccess()) {
			Toast.makeText(dialog.app.getApplicationContext(), "举报成功", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onErrorResponse(int status, String s) {
		Toast.makeText(dialog.app.getApplicationContext(), "网络缓慢", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onResponse(Object obj) {
		handleReportResult((BaseRespond) obj);
	}
}
