/*
 * Bottom sheet with camera, gallery and cancel entries on the content layout. Cancel is wired
 * here, and the caller wires the other two.
 */
package io.vellenor.chidaotv.view.dialog;

import android.content.Context;
import android.view.View;

import io.vellenor.chidaotv.R;

/**
 * 拍照 || 打开相册
 */
public class PhotoPickerDialog extends BottomDialog {

	@Override
	protected void initView() {
		findViewById(R.id.cancel).setOnClickListener(new PhotoPickerCancelClickListener(this));
	}

	/**
	 * Looks the view up in the inflated layout, so call this only after the dialog has been
	 * created, for example after show().
	 */
	public void setOpenCameraListener(View.OnClickListener listener) {
		findViewById(R.id.open_camera).setOnClickListener(listener);
	}

	public void setOpenPicsListener(View.OnClickListener open_pics) {
		findViewById(R.id.open_pics).setOnClickListener(open_pics);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.content;
	}

	public PhotoPickerDialog(Context context) {
		super(context);
	}
}
