/*
 * Finishes the animated close of an AuthTipDialog: when its scale-out animation ends, the content
 * is hidden, the real dismissal is posted to the UI thread, and the content is then made visible
 * again.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;
import android.view.animation.Animation;

class AuthTipAnimationListener implements Animation.AnimationListener {
	final AuthTipDialog dialog;

	AuthTipAnimationListener(AuthTipDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Hiding first keeps the content from being drawn again at full size between the
		// animation's end and the posted dismiss.
		dialog.contentView.setVisibility(View.GONE);
		// 退出动画结束后，再真正关闭对话框
		dialog.contentView.post(new Runnable() {
			@Override
			public void run() {
				dialog.dismissWithoutAnimation();
				// Visible again for the next show of the same dialog.
				dialog.contentView.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
