/*
 * Ends the account-binding flow. Whether the bind request succeeds or fails, it shows the server
 * or error message, dismisses the progress dialog created by WXAccessTokenListener and closes
 * WXEntryActivity.
 */
package io.vellenor.chidaotv.wxapi;

import android.widget.Toast;

import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.network.ResponseCallback;

class WXBindListener implements ResponseCallback {
	final WXEntryActivity activity;

	WXBindListener(WXEntryActivity act) {
		activity = act;
	}

	public void handleBindResult(BaseRespond result) {
		activity.progressDialog.dismiss();
		Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
		activity.finish();
	}

	@Override
	public void onErrorResponse(int resultCode, String error) {
		Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
		activity.progressDialog.dismiss();
		activity.finish();
	}

	@Override
	public void onResponse(Object result) {
		handleBindResult((BaseRespond) result);
	}
}
