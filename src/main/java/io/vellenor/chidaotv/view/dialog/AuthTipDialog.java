/*
 * Tip dialog that scales its content in when started and scales it out before closing. dismiss()
 * only starts the exit animation, and AuthTipAnimationListener calls dismissWithoutAnimation()
 * when that animation ends. Back press and outside touches cancel the dialog, and cancelling calls
 * dismiss(), so those closes go through the animation too.
 */
package io.vellenor.chidaotv.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import io.vellenor.chidaotv.R;

public class AuthTipDialog extends Dialog implements View.OnClickListener {
	private AnimationSet scaleInAnimation;
	private AnimationSet scaleOutAnimation;
	/**
	 * Frame that holds the inflated layout. It is set in onCreate, so calling dismiss() before the
	 * dialog has been created fails on null.
	 */
	View contentView;
	private TextView okButton;

	public AuthTipDialog(Context context) {
		this(context, 0);
	}

	public AuthTipDialog(Context context, int theme) {
		super(context, R.style.VersionDialogStyle);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		scaleInAnimation = (AnimationSet) AnimationLoader.load(getContext(), R.anim.wk_dialog_scale_in);
		scaleOutAnimation = (AnimationSet) AnimationLoader.load(getContext(), R.anim.wk_dialog_scale_out);
		// The listener performs the actual close once the scale-out has finished.
		scaleOutAnimation.setAnimationListener(new AuthTipAnimationListener(this));
	}

	@Override
	public void dismiss() {
		contentView.startAnimation(scaleOutAnimation);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.ok_button) {
			dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_auth_tip);
		// android.R.id.content wraps the whole layout, so both animations move the entire dialog
		// body.
		contentView = getWindow().getDecorView().findViewById(android.R.id.content);

		okButton = (TextView) findViewById(R.id.ok_button);
		okButton.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		contentView.startAnimation(scaleInAnimation);
	}

	/**
	 * Goes around the overridden dismiss() to close the window at once; the animation listener
	 * calls it.
	 */
	void dismissWithoutAnimation() {
		super.dismiss();
	}
}
