/*
 * Applies an account lookup reply to a UserInfoDialog. It copies the manager, forbid, living and
 * account fields from the result into the dialog, then asks the dialog to display the user. A
 * reply with no result changes nothing, and a network error shows a toast.
 */
package io.vellenor.chidaotv.view.dialog;

import android.widget.Toast;

import io.vellenor.chidaotv.response.QueryAccountRespond;
import io.vellenor.common.network.ResponseCallback;

class QueryAccountCallback implements ResponseCallback {
	final UserInfoDialog dialog;

	QueryAccountCallback(UserInfoDialog dialog) {
		this.dialog = dialog;
	}

	public void handleQueryResult(QueryAccountRespond resp) {
		if (resp.getResult() != null) {
			dialog.isManager = resp.getResult().getIsManager();
			dialog.isMuted = resp.getResult().getIsForbid();
			dialog.isLiving = resp.getResult().getIs_living();
			dialog.userAccount = resp.getResult().getUser_account();
			dialog.showUser(resp.getResult());
		}
	}

	@Override
	public void onErrorResponse(int status, String s) {
		Toast.makeText(dialog.app.getApplicationContext(), "网络缓慢", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onResponse(Object obj) {
		handleQueryResult((QueryAccountRespond) obj);
	}
}
