/*
 * Receives WeChat authorization callbacks and drives the login or binding chain. A successful
 * SendAuth response saves the code and requests an access token, and WXAccessTokenListener then
 * calls requestWxUser. WXUserListener picks loginByWxUser or bindAccount from the static bindMode
 * flag. WXLoginListener may call updateUserInfo on a first WeChat login. The listeners share the
 * app and progressDialog fields through package access, and each request replies through a
 * ResponseCallback.
 */
package io.vellenor.chidaotv.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.request.BindingService;
import io.vellenor.chidaotv.request.LoginService;
import io.vellenor.chidaotv.request.ModifyAccountService;
import io.vellenor.chidaotv.request.WXAccessTokenService;
import io.vellenor.chidaotv.request.WXUserinfoService;
import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.chidaotv.response.LoginRespond;
import io.vellenor.chidaotv.response.WXAccessToken;
import io.vellenor.chidaotv.response.WXUser;
import io.vellenor.common.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	MyApplication app;
	/**
	 * Stays null until WXAccessTokenListener creates it on a successful token reply; the later
	 * listeners dismiss it.
	 */
	ProgressDialog progressDialog;
	private IWXAPI api;
	// When set, the next WeChat authorization binds the account instead of logging in
	public static boolean bindMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = ((MyApplication) getApplication());
		app.addActivity(this);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		if (api != null) {
			// WeChat delivers its result in the launching intent, and handleIntent dispatches it
			// to onReq or onResp on this object.
			api.handleIntent(getIntent(), this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest delivery when the running activity is
		// reused instead of recreated.
		this.setIntent(intent);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		System.out.println(req);
	}

	@Override
	protected void onResume() {
		super.onResume();
		app.setCurrentActivity(this);
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp) {
			// Error codes other than these three match no case, so the activity is neither
			// finished nor advanced.
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_USER_CANCEL:
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				finish();
				break;
			case BaseResp.ErrCode.ERR_OK:
				SendAuth.Resp authResp = (SendAuth.Resp) resp;
				// The code is kept in LoginConfig under weixin_code and is not passed to the token
				// request directly.
				LoginConfig.getInstance().setStringValue("weixin_code",
						authResp.code);
				new WXAccessTokenService().requestString(app, "",
						WXAccessToken.class, new WXAccessTokenListener(this));
				break;
			}
		} else {
			// Responses that are not authorization results just close the activity.
			finish();
		}

	}

	void requestWxUser(String access_token) {
		new WXUserinfoService().requestString(app, "", WXUser.class,
				new WXUserListener(this));
	}

	/**
	 * Logs in with the WeChat openid as user name, an empty password and type 1. It also sends
	 * device details and the client id saved under SP_GT_CLIENT_ID, which is empty when none was
	 * saved.
	 */
	void loginByWxUser(WXUser wxUser) {

		String clientId = LoginConfig.getInstance().getStringValue(
				"SP_GT_CLIENT_ID", "");
		JSONObject json = new JSONObject();
		try {
			json.put("user_name", wxUser.getOpenid());
			json.put("pwd", "");
			json.put("type", 1);
			json.put("device_model", StringUtils.getDeviceModel());
			json.put("device_type", app.getDeviceType().value());
			json.put("imei", StringUtils.getImei(this));
			json.put("client_id", clientId);
			json.put("unionid", wxUser.getUnionid());
		} catch (JSONException e1) {
			e1.printStackTrace();
			progressDialog.dismiss();
		}
		new LoginService().requestJson(app, json, LoginRespond.class,
				new WXLoginListener(this, wxUser));
	}

	/**
	 * Binds the WeChat identity to the account behind the app's current access token. It is
	 * reached only when bindMode was set, and WXBindListener finishes the activity afterwards.
	 */
	final void bindAccount(String openid, String unionId) {

		try {
			JSONObject json = new JSONObject();

			json.put("access_token", app.getAccessToken());
			json.put("type", 1);
			json.put("id", openid);
			json.put("unionid", unionId);

			new BindingService().requestJson(app, json, BaseRespond.class,
					new WXBindListener(this));
		} catch (JSONException e) {
			progressDialog.dismiss();
			e.printStackTrace();
		}
	}

	/**
	 * Sends the WeChat nickname, head image URL and sex to the account service. WXLoginListener
	 * calls it only when the server flags a first WeChat login, and the result is only logged.
	 */
	final void updateUserInfo(WXUser wxUser) {
		System.out.println("==========: " + wxUser.getNickname());
		JSONObject json = new JSONObject();
		try {
			json.put("access_token", app.getAccessToken());
			json.put("nickname", wxUser.getNickname());
			json.put("pichead_url", wxUser.getHeadimgurl());
			json.put("sex", wxUser.getSex());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ModifyAccountService().requestJson(app, json, BaseRespond.class,
				new WXUpdateInfoListener(this));
	}
}
