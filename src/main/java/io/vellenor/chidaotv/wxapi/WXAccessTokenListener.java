/*
 * Handles the reply to the access-token request that WXEntryActivity sends after WeChat
 * authorization returns a code. On success it stores the token fields in LoginConfig, asks the
 * activity to fetch the WeChat user profile, and opens a progress dialog that the later listeners
 * dismiss. On an error code or a network failure it only shows a toast. The dialog is stored on
 * the activity, so WXUserListener, WXLoginListener and WXBindListener depend on it having been
 * created here.
 */
package io.vellenor.chidaotv.wxapi;

import android.app.ProgressDialog;
import android.widget.Toast;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.response.WXAccessToken;
import io.vellenor.common.network.ResponseCallback;

class WXAccessTokenListener implements ResponseCallback {
	final WXEntryActivity activity;

	WXAccessTokenListener(WXEntryActivity act) {
		activity = act;
	}

	public void handleAccessToken(WXAccessToken result) {
		if (result.getErrcode() == 0) {
			LoginConfig.getInstance().setStringValue(
					"w_access_token",
					result.getAccess_token());
			LoginConfig.getInstance().setStringValue(
					"w_expires_in",
					result.getExpires_in());
			LoginConfig.getInstance().setStringValue(
					"w_refresh_token",
					result.getRefresh_token());
			LoginConfig.getInstance().setStringValue(
					"w_openid", result.getOpenid());
			LoginConfig.getInstance().setStringValue(
					"w_scope", result.getScope());
			activity.requestWxUser(result.getAccess_token());
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage(activity
					.getString(R.string.wechat_login));
			activity.progressDialog.show();
		} else {
			// An errcode other than 0 stores nothing, opens no dialog and does not finish the
			// activity; only WeChat's error message is shown.
			Toast.makeText(activity.app.getApplicationContext(), result.getErrmsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onErrorResponse(int resultCode, String error) {
		Toast.makeText(activity.app.getApplicationContext(), R.string.tip_net_error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object result) {
		// The cast holds because onResp makes this request with WXAccessToken.class.
		handleAccessToken((WXAccessToken) result);
	}
}
