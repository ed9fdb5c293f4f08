/*
 * Ties a dialog's dismissal to the end of an animation, so the dialog stays on screen while the
 * animation plays. Start and repeat events are ignored.
 */
package io.vellenor.chidaotv.view.dialog;

import android.app.Dialog;
import android.view.animation.Animation;

/**
 * Set on a dialog's scale-out animation: the dialog closes once it has played.
 */
class DialogScaleOutListener implements Animation.AnimationListener {
	final Dialog dialog;

	DialogScaleOutListener(Dialog dialog) {
		this.dialog = dialog;
	}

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
