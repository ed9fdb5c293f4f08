/*
 * Handles the fetched WeChat user profile and picks the next step. With errcode 0 it binds the
 * WeChat identity to the current account when WXEntryActivity.bindMode is set, and otherwise logs
 * in with it. On any other errcode or a network failure it shows a retry toast and dismisses the
 * progress dialog.
 */
package io.vellenor.chidaotv.wxapi;

import android.widget.Toast;

import io.vellenor.chidaotv.response.WXUser;
import io.vellenor.common.network.ResponseCallback;

class WXUserListener implements ResponseCallback {
	final WXEntryActivity activity;

	WXUserListener(WXEntryActivity act) {
		activity = act;
	}

	public void handleWxUser(WXUser result) {
		System.out.println("wxUwer: " + result.getErrcode());
		if (result.getErrcode() == 0) { // 微信用户数据拿到后,登录或绑定微信帐号
			if(WXEntryActivity.bindMode){
				// The flag is cleared before binding, so later authorizations log in unless
				// bindMode is set again.
				WXEntryActivity.bindMode = false;
				activity.bindAccount(result.getOpenid(),
						result.getUnionid());
			}
			else
				activity.loginByWxUser(result);
		} else {
			Toast.makeText(activity, "网络缓慢，请重试", Toast.LENGTH_LONG).show();
			activity.progressDialog.dismiss();

		}
	}

	@Override
	public void onErrorResponse(int resultCode, String error) {
		Toast.makeText(activity, "网络缓慢，请重试", Toast.LENGTH_LONG).show();
		activity.progressDialog.dismiss();
	}

	@Override
	public void onResponse(Object result) {
		handleWxUser((WXUser) result);
	}

}
