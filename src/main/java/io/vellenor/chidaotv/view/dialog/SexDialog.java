/*
 * Bottom sheet for choosing the user's sex. The layout id and the button wiring are supplied to
 * the BottomDialog base through getLayoutId and initView. The male and female handlers dismiss the
 * dialog and then call sendSex with 1 or 0, while cancel only dismisses.
 */
package io.vellenor.chidaotv.view.dialog;

import android.widget.TextView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.request.ModifyAccountService;
import io.vellenor.chidaotv.response.BaseRespond;

import org.json.JSONException;
import org.json.JSONObject;

public class SexDialog extends BottomDialog {

	MyApplication application;
	TextView sexText;

	public SexDialog(MyApplication application, TextView sexText) {
		super(application.getCurrentActivity());

		this.application = application;
		this.sexText = sexText;
	}

	final void sendSex(int sex) {
		// The request carries the access token and the chosen value, and GenderCallback gets this
		// dialog and the same value. On a JSONException nothing is sent.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("access_token", application.getAccessToken());	
			jsonObject.put("sex", sex);

			new ModifyAccountService().send(application,
					jsonObject, BaseRespond.class, new GenderCallback(this, sex));

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void bindButtons() {
		findViewById(R.id.male).setOnClickListener(new MaleClickListener(this));
		findViewById(R.id.female).setOnClickListener(
				new FemaleClickListener(this));
		findViewById(R.id.cancel).setOnClickListener(
				new CancelSexListener(this));
	}

	@Override
	protected void initView() {
		bindButtons();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_sex;
	}
}
