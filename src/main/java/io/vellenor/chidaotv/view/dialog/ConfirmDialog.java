/*
 * Two-button confirmation dialog on the conn_mac_layout layout. Cancel dismisses it. OK calls the
 * ConfirmListener given through setConfirmListener and leaves any closing to that listener. The
 * scale-out animation is wired to DialogScaleOutListener.
 */
package io.vellenor.chidaotv.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import io.vellenor.chidaotv.R;

public class ConfirmDialog extends Dialog {
	private TextView cancelView, okView;
	private AnimationSet scaleInAnimation;
	private AnimationSet scaleOutAnimation;
	/**
	 * Package-visible so that ConfirmDialogOkListener can call it. It must be set before OK is
	 * tapped, because the call has no null check.
	 */
	ConfirmListener confirmListener;

	public ConfirmDialog(Context context) {
		this(context, 0);
	}

	public ConfirmDialog(Context context, int theme) {
		super(context, R.style.VersionDialogStyle);
		// Back press and outside touches both cancel the dialog.
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		scaleInAnimation = (AnimationSet) AnimationLoader.load(getContext(), R.anim.wk_dialog_scale_in);
		scaleOutAnimation = (AnimationSet) AnimationLoader.load(getContext(), R.anim.wk_dialog_scale_out);
		scaleOutAnimation.setAnimationListener(new DialogScaleOutListener(this));
	}

	public void setConfirmListener(ConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conn_mac_layout);

		cancelView = (TextView) findViewById(R.id.tv_cancel);
		okView = (TextView) findViewById(R.id.tv_ok);
		cancelView.setOnClickListener(new ConfirmDialogCancelListener(this));
		okView.setOnClickListener(new ConfirmDialogOkListener(this));
	}
}
