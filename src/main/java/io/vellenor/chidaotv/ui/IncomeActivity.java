/*
 * Shows the income screen and gates the withdraw button behind WeChat binding, phone binding and
 * following. Each onResume clears the progress indicator and requests the bind state and the
 * pocket data, whose replies go to BindStateCallback and PocketCallback. The three flags read by
 * onClick start false, so a tap before any reply starts the WeChat step.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.response.GetBindStateRespond;
import io.vellenor.chidaotv.response.GetMyPocketRespond;
import io.vellenor.chidaotv.request.BindStateService;
import io.vellenor.chidaotv.request.MyPocketService;
import io.vellenor.chidaotv.util.WeChatLoginHelper;
import io.vellenor.chidaotv.wxapi.WXEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收入页面
 * 
 * @Description 收入页面
 * 
 */
public class IncomeActivity extends BaseActivity implements View.OnClickListener {
	/** 返回按钮 */
	private RelativeLayout layoutBack;

	Button getMoneyButton;
	TextView ticketsView, moneysView;

	boolean isWxBound = false;
	boolean isPhoneBound = false;
	boolean isFollowed = false;

	private void initViews() {

		ticketsView = (TextView) findViewById(R.id.tv_tickets);
		moneysView = (TextView) findViewById(R.id.tv_moneys);
		layoutBack = (RelativeLayout) findViewById(R.id.layout_back);
		getMoneyButton = (Button) findViewById(R.id.bt_get_money);

	}

	/**
	 * 设置点击监听
	 */
	private void setListeners() {

		layoutBack.setOnClickListener(this);
		getMoneyButton.setOnClickListener(this);
	}


	private void loadBindState() {
		showProgress();
		JSONObject json = new JSONObject();
		try {
			json.put("access_token", app.getAccessToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new BindStateService().requestJson(app, json, GetBindStateRespond.class,
            new BindStateCallback(this));
	}

	private void loadPocket() {
		showProgress();
		JSONObject json = new JSONObject();
		try {
			json.put("access_token", app.getAccessToken());

			// The request is sent inside the try, so a JSONException skips it and hides the
			// progress here. loadBindState, by contrast, sends its request regardless.
			new MyPocketService().requestJson(app, json,
					GetMyPocketRespond.class, new PocketCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
			hideProgress();
		}
	}

	/**
	 * 点击事件：返回，以及按绑定状态依次进入微信绑定、手机绑定、关注、提现
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layout_back:
			this.finish();
			break;

		case R.id.bt_get_money:
			// The first unmet step wins. For example, with WeChat bound but no phone, a tap opens
			// BindingPhoneActivity; only with all three flags true does it open
			// IncomeCashActivity.
			if (!isWxBound) {
				showProgress();
				// The static bindMode flag is set on WXEntryActivity before the WeChat login is
				// started.
				WXEntryActivity.bindMode = true;
				WeChatLoginHelper.loginWithWeChat(this);
			} else if (!isPhoneBound) {
				this.startActivity(new Intent(this, BindingPhoneActivity.class));
			} else if (!isFollowed) {
				this.startActivity(new Intent(this, IncomeFollowActivity.class));
			} else {
				openCashActivity();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income);
		initViews();
		setListeners();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Returning from a binding screen runs this again, so the flags and amounts are requested
		// anew each time.
		this.hideProgress();
		loadBindState();
		loadPocket();
	}
	
	private void openCashActivity(){
		this.startActivity(new Intent(this, IncomeCashActivity.class));
	}

}
