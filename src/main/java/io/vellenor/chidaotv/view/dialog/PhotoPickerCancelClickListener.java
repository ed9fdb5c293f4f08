/*
 * Closes the PhotoPickerDialog when its cancel view is clicked; no camera or gallery action is
 * triggered.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class PhotoPickerCancelClickListener implements View.OnClickListener {
	final PhotoPickerDialog dialog;

	PhotoPickerCancelClickListener(PhotoPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
