package io.vellenor.chidaotv.view.dialog;

import android.view.animation.Animation;

class ConfirmDialogAnimationListener implements Animation.AnimationListener {
	final ConfirmDialog dialog;

	ConfirmDialogAnimationListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * The dialog closes once its scale-out has played.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		dialog.dismiss();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
