/*
 * Shows a yes/no prompt asking whether to agree to connect microphones with another user, who is
 * named from a JSON message. The second constructor stores the JSON string, and it is only parsed
 * in initViews. onCreate calls initViews after inflating the layout, so the views and the prompt
 * text exist before the button handlers are attached. The cancel and confirm buttons each get a
 * listener object holding this dialog, and the callbacks those reach are set through
 * setCancelListener and setConfirmListener.
 */
package io.vellenor.chidaotv.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import io.vellenor.chidaotv.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectMicDialog extends Dialog {

	private AnimationSet scaleInAnimation;
	private TextView cancelButton, okButton, onlineText;
	private AnimationSet scaleOutAnimation;
	SecondaryActionCallback cancelListener;
	PrimaryActionCallback confirmListener;
	private String json;

	/**
	 * The dialog can be closed by back and by touching outside it. Both scale animations are
	 * loaded here, and only the scale-out one gets a listener bound to this dialog.
	 */
	public ConnectMicDialog(Context context, int theme) {
		super(context, R.style.VersionDialogStyle);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		scaleInAnimation = (AnimationSet) AnimationLoader.load(getContext(), R.anim.wk_dialog_scale_in);
		scaleOutAnimation = (AnimationSet) AnimationLoader.load(getContext(), R.anim.wk_dialog_scale_out);
		
		scaleOutAnimation.setAnimationListener(new DialogScaleOutListener(this));
	}

	public ConnectMicDialog(Context context, String json) {
		this(context, 0);
		this.json=json;
	}

	private void initViews() {
		onlineText = (TextView) findViewById(R.id.tv_online);
		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		okButton = (TextView) findViewById(R.id.tv_ok);
		
		JSONObject obj;
		try {
			// Malformed JSON, or no "result" object, is only logged, leaving the prompt text from
			// the layout.
			obj = new JSONObject(json);
			JSONObject o = obj.getJSONObject("result");
			String nickname = o.optString("nickname");
			onlineText.setText("是否同意'"+nickname+"'和你连麦？");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		

	}

	public void setConfirmListener(PrimaryActionCallback confirmListener) {
		this.confirmListener = confirmListener;
	}

	public void setCancelListener(SecondaryActionCallback cancelListener) {
		this.cancelListener = cancelListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conn_mac_layout);
		initViews();

		cancelButton.setOnClickListener(new ConnectMicCancelListener(this));
		okButton.setOnClickListener(new ConnectMicConfirmListener(this));
	}
}
