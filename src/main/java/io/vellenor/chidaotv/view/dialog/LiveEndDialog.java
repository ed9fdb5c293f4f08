/*
 * Asks the user to confirm ending a live session, with cancel and quit buttons. onCreate inflates
 * the layout and attaches the two click handlers. Cancel just dismisses, while quit calls the
 * QuitListener given to setListener, so that listener must be set before quit can be tapped. When
 * the dialog is built, the scale-out animation gets a listener bound to this dialog.
 */
package io.vellenor.chidaotv.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import io.vellenor.chidaotv.R;

/**
 * 直播结束对话框
 */
public class LiveEndDialog extends Dialog {

	private AnimationSet enterAnimation, exitAnimation;
	private TextView cancelButton, quitButton;
	QuitListener listener;

	public LiveEndDialog(Context context) {
		this(context, 0);
	}

	public LiveEndDialog(Context context, int theme) {
		super(context, R.style.VersionDialogStyle);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		enterAnimation = (AnimationSet) AnimationLoader.load(getContext(), R.anim.wk_dialog_scale_in);
		exitAnimation = (AnimationSet) AnimationLoader.load(getContext(), R.anim.wk_dialog_scale_out);
		exitAnimation.setAnimationListener(new DialogScaleOutListener(this));
	}

	public void setListener(QuitListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pub_live_end);
		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		quitButton = (TextView) findViewById(R.id.tv_quit);

		cancelButton.setOnClickListener(new LiveEndCancelListener(this));
		quitButton.setOnClickListener(new LiveEndQuitListener(this));

	}
}
