/*
 * Applies refreshed wallet figures after a WeChat payment. On a successful reply it copies the
 * diamond counts and withdrawable cash into the application's current user. It then shows a top-up
 * success toast and closes WXPayEntryActivity.
 */
package io.vellenor.chidaotv.wxapi;

import android.widget.Toast;

import io.vellenor.chidaotv.response.GetMyPocketRespond;
import io.vellenor.common.network.ResponseCallback;

class WXPayPocketListener implements ResponseCallback {
	final WXPayEntryActivity activity;

	WXPayPocketListener(WXPayEntryActivity act) {
		activity = act;
	}

	public void handlePocket(GetMyPocketRespond result) {
		if(result.isSuccess()){
			activity.app.getUserInfo().setMy_diamonds(result.getResult().getMy_diamonds());
			activity.app.getUserInfo().setGet_diamonds(result.getResult().getGet_diamonds());
			activity.app.getUserInfo().setWithdraw_cash(result.getResult().getWithdraw_cash());
		}
		// The toast and finish happen whether or not isSuccess held; a failed query only leaves
		// the cached balances unchanged.
		Toast.makeText(activity, "充值成功", Toast.LENGTH_LONG).show();
		activity.finish();
	}

	@Override
	public void onErrorResponse(int resultCode, String error) {
		// A network failure closes the activity with no message and leaves the balances as they
		// were.
		activity.finish();
	}

	@Override
	public void onResponse(Object result) {
		handlePocket((GetMyPocketRespond) result);
	}
}
