/*
 * Confirmation dialog with text supplied by the caller, built on the same conn_mac_layout as
 * ConfirmDialog. The message given to the String constructor is stored and written into tv_online
 * in onCreate. Cancel dismisses the dialog; confirm calls the MessageConfirmCallback.
 */
package io.vellenor.chidaotv.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import io.vellenor.chidaotv.R;

public class MessageDialog extends Dialog {
	private TextView cancelView, okView;
	private AnimationSet scaleInAnimation;
	private AnimationSet scaleOutAnimation;
	private String message;
	private TextView messageView;
	/**
	 * Package-visible so that MessageConfirmClickListener can reach it. Set it through
	 * setConfirmCallback before confirm can be tapped, because the call has no null check.
	 */
	MessageConfirmCallback confirmCallback;

	public MessageDialog(Context context, int theme) {
		super(context, R.style.VersionDialogStyle);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		scaleInAnimation = (AnimationSet) AnimationLoader.load(getContext(), R.anim.wk_dialog_scale_in);
		scaleOutAnimation = (AnimationSet) AnimationLoader.load(getContext(), R.anim.wk_dialog_scale_out);
		scaleOutAnimation.setAnimationListener(new DialogScaleOutListener(this));
	}

	public MessageDialog(Context context, String msg) {
		this(context, 0);
		// Assigned after the delegating constructor returns, which is still before onCreate can
		// run, so onCreate sees it.
		message = msg;
	}

	public void setConfirmCallback(MessageConfirmCallback confirmCallback) {
		this.confirmCallback = confirmCallback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conn_mac_layout);

		cancelView = (TextView) findViewById(R.id.tv_cancel);
		okView = (TextView) findViewById(R.id.tv_ok);
		messageView = (TextView) findViewById(R.id.tv_online);
		messageView.setText(message);
		cancelView.setOnClickListener(new MessageCancelClickListener(this));
		okView.setOnClickListener(new MessageConfirmClickListener(this));
	}
}
