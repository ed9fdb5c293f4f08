/*
 * Base for dialogs docked to the bottom of the screen. onCreate inflates the subclass layout from
 * getLayoutId(), pins the window to the bottom and then calls initView(). show() widens the window
 * to the display width and lets subclasses adjust the parameters through adjustLayoutParams.
 */
package io.vellenor.chidaotv.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import io.vellenor.chidaotv.R;

/**
 * 所有从底部弹出的对话框 父类
 */
public abstract class BottomDialog extends Dialog {
	/**
	 * Assigned in onCreate; show() relies on super.show() having already run onCreate.
	 */
	private Window window;

	/**
	 * 做必要的初始化
	 */
	protected abstract void initView();

	/**
	 * 填充对话框要显示的内容
	 *
	 * @return 布局文件id
	 */
	protected abstract int getLayoutId();

	/**
	 * Hook that runs after the width is set and before the attributes are applied; by default it
	 * changes nothing.
	 */
	protected void adjustLayoutParams(LayoutParams params, Display display, WindowManager windowManager) {
	}

	public BottomDialog(Context context) {
		super(context, R.style.LoadingDialogStyle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());

		//对话框显示在屏幕底部
		window = getWindow();
		LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);

		initView();
	}

	@Override
	public void show() {
		// This must come first, because the first show creates the dialog and that is what sets
		// window.
		super.show();
		WindowManager windowManager = window.getWindowManager();
		Display display = windowManager.getDefaultDisplay();

		LayoutParams lp = getWindow().getAttributes();
		lp.width = display.getWidth(); //设置dialog宽度为屏幕宽度
		adjustLayoutParams(lp, display, windowManager);
		getWindow().setAttributes(lp);
	}
}
