/*
 * Receives the result of the profile update sent by updateUserInfo; success and failure are only
 * printed to standard output, so neither affects the login flow or the progress dialog.
 */
package io.vellenor.chidaotv.wxapi;

import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.network.ResponseCallback;

class WXUpdateInfoListener implements ResponseCallback{
	final WXEntryActivity activity;

	WXUpdateInfoListener(WXEntryActivity act) {
		activity = act;
	}

	public void handleUpdateResult(BaseRespond result){
		System.out.println("==========: 修改成功");
	}

	@Override
	public void onErrorResponse(int resultCode, String error){
		System.out.println("==========: 修改失败");
	}

	@Override
	public void onResponse(Object result) {
		handleUpdateResult((BaseRespond)result);
	}
}
