/*
 * Reports the outcome of a report request made from a UserInfoDialog. It shows a toast on success
 * and another on a network error. When the server reports failure, nothing is shown.
 */
package io.vellenor.chidaotv.view.dialog;

import android.widget.Toast;

import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.network.ResponseCallback;

class ReportCallback implements ResponseCallback {
	final UserInfoDialog dialog;

	ReportCallback(UserInfoDialog dialog) {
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
