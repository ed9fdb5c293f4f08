/*
 * Asks whether to send something again, with cancel and confirm buttons. It reuses the live-end
 * layout, and onCreate overwrites that layout's prompt text and quit-button label, so the same
 * view ids serve both dialogs. Cancel only dismisses, while confirm calls the ResendListener given
 * to setListener, which must be set before the button is tapped.
 */
package io.vellenor.chidaotv.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import io.vellenor.chidaotv.R;

/**
 * 重新发送对话框
 */
public class ResendDialog extends Dialog {

	private AnimationSet enterAnimation, exitAnimation;
	private TextView cancelButton, quitButton;
	ResendListener listener;
	private TextView onlineText;

	public ResendDialog(Context context) {
		this(context,0);
	}

	public ResendDialog(Context context, int theme) {
		super(context, R.style.VersionDialogStyle);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		// Both scale animations are loaded when the dialog is built; only the scale-out one gets a
		// listener bound to this dialog.
		enterAnimation = (AnimationSet) AnimationLoader.load(getContext(), R.anim.wk_dialog_scale_in);
		exitAnimation = (AnimationSet) AnimationLoader.load(getContext(), R.anim.wk_dialog_scale_out);
		exitAnimation.setAnimationListener(new DialogScaleOutListener(this));
	}

	public void setListener(ResendListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pub_live_end);
		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		quitButton = (TextView) findViewById(R.id.tv_quit);
		onlineText = (TextView) findViewById(R.id.tv_online);
		onlineText.setText("是否重新发送？");
		quitButton.setText("确定");
		cancelButton.setOnClickListener(new ResendCancelListener(this));
		quitButton.setOnClickListener(new ResendConfirmListener(this));
	}
}
