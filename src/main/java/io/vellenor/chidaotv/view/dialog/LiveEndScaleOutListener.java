package io.vellenor.chidaotv.view.dialog;

import android.view.animation.Animation;

class LiveEndScaleOutListener implements Animation.AnimationListener {
	final LiveEndDialog dialog;

	LiveEndScaleOutListener(LiveEndDialog dialog) {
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
