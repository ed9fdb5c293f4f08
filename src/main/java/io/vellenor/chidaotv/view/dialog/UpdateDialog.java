/*
 * Asks whether to update, reusing the pub_live_end layout; onCreate replaces its message and
 * confirm texts with fixed strings. Cancel dismisses the dialog. Confirm calls the
 * UpdateConfirmCallback given through setConfirmListener.
 */
package io.vellenor.chidaotv.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import io.vellenor.chidaotv.R;

public class UpdateDialog extends Dialog {
	private TextView cancelView, confirmView;
	private AnimationSet scaleInAnimation;
	private AnimationSet scaleOutAnimation;
	private TextView messageView;
	/**
	 * Package-visible so that UpdateConfirmListener can reach it. It has no null check, so it must
	 * be set before confirm is tapped.
	 */
	UpdateConfirmCallback confirmListener;

	public UpdateDialog(Context context) {
		this(context, 0);
	}

	public UpdateDialog(Context context, int theme) {
		super(context, R.style.VersionDialogStyle);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		scaleInAnimation = (AnimationSet) AnimationLoader.load(getContext(), R.anim.wk_dialog_scale_in);
		scaleOutAnimation = (AnimationSet) AnimationLoader.load(getContext(), R.anim.wk_dialog_scale_out);
		scaleOutAnimation.setAnimationListener(new DialogScaleOutListener(this));
	}

	public void setConfirmListener(UpdateConfirmCallback confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pub_live_end);

		cancelView = (TextView) findViewById(R.id.tv_cancel);
		// The tv_quit view of that layout acts as the confirm button here.
		confirmView = (TextView) findViewById(R.id.tv_quit);
		messageView = (TextView) findViewById(R.id.tv_online);
		messageView.setText("是否更新版本？");
		confirmView.setText("确定");
		cancelView.setOnClickListener(new UpdateCancelListener(this));
		confirmView.setOnClickListener(new UpdateConfirmListener(this));
	}
}
