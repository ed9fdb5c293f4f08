/*
 * Receives the WeChat payment result. A successful payment starts a balance query through
 * MyPocketService, and WXPayPocketListener applies the reply to the cached user before closing
 * this activity. A cancelled payment shows a toast and closes at once. The query reuses the
 * application's access token, so it relies on a prior login.
 */
package io.vellenor.chidaotv.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.request.MyPocketService;
import io.vellenor.chidaotv.response.GetMyPocketRespond;
import io.vellenor.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	MyApplication app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MyApplication) getApplication();
		app.addActivity(this);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		setIntent(intent);
		// The new intent is handled directly, so a payment result delivered to an already open
		// activity is still processed.
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.debug("MicroMsg.SDKSample.WXPayEntryActivity", " errCode = " + resp.errCode);
		// 5 is the WeChat pay response type
		if (resp.getType() == 5) {
			// Any other error code neither shows a toast nor finishes, so the activity stays open.
			if (resp.errCode == 0) {
				queryMyPocket();
			} else if (resp.errCode == -2) {
				Toast.makeText(this, "用户取消支付", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}

	/**
	 * Only the access token is sent. If building the JSON throws, no request is made and the
	 * activity stays open.
	 */
	private void queryMyPocket() {
		JSONObject json = new JSONObject();
		try {
			json.put("access_token", app.getAccessToken());

			new MyPocketService().requestJson(app, json,
					GetMyPocketRespond.class, new WXPayPocketListener(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
