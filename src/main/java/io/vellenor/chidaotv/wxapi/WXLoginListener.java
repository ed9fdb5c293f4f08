/*
 * Completes a WeChat login once the server accepts it. It stores the returned access token on the
 * application and builds a User from the login reply, overlaid with the WeChat nickname, head
 * image, sex and city. It then saves the login details and the user through LoginConfig, opens the
 * per-account database and starts FragmentMainActivity.
 */
package io.vellenor.chidaotv.wxapi;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.bean.User;
import io.vellenor.chidaotv.response.LoginRespond;
import io.vellenor.chidaotv.response.WXUser;
import io.vellenor.chidaotv.ui.FragmentMainActivity;
import io.vellenor.common.network.ResponseCallback;

class WXLoginListener implements ResponseCallback {
	final WXEntryActivity activity;
	final WXUser wxUser;

	WXLoginListener(WXEntryActivity act, WXUser wUser) {
		activity = act;
		wxUser = wUser;
	}

	public void handleLogin(LoginRespond result) {
		Log.d("WXEntryActivity", result.toString());
		activity.progressDialog.dismiss();
		// The token must be set before updateUserInfo below, because that request reads
		// app.getAccessToken().
		activity.app.setAccessToken(result.getResult().getAccess_token());
		User um = new User();
		um.setPwd("");
		// setValueByLogin runs first, so the WeChat fields set next replace anything it filled in
		// those same fields.
		um.setValueByLogin(result);
		um.setNickname(wxUser.getNickname());
		um.setPic_head_low(wxUser.getHeadimgurl());
		um.setSex(wxUser.getSex());
		um.setAddress(wxUser.getCity());
		if (result.getResult().getWx_first()) {
			activity.updateUserInfo(wxUser);
		}
		activity.app.setUser(um);
		System.out.println("==========: " + activity.app.getUserInfo().getNickname());
		LoginConfig.getInstance().saveLoginInfo(wxUser.getOpenid(), "", 1,
				wxUser.getUnionid(), result.getResult().getAccount());
		LoginConfig.getInstance().saveMyself(um);
		// The account name is also the database name: it is saved under SP_DB_NAME and used to
		// open the user database.
		LoginConfig.getInstance().setStringValue("SP_DB_NAME", result.getResult().getAccount());
		activity.app.openUserDatabase(result.getResult().getAccount());
		Intent intent = new Intent();
		intent.setClass(activity, FragmentMainActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onErrorResponse(int resultCode, String error) {
		Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
		// On failure only the dialog is dismissed; unlike WXBindListener, it does not finish the
		// activity.
		activity.progressDialog.dismiss();
	}

	@Override
	public void onResponse(Object result) {
		handleLogin((LoginRespond) result);
	}
}
