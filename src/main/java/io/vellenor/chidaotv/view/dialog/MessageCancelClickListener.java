/*
 * Closes the MessageDialog when its cancel button is clicked, without calling the confirm
 * callback.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class MessageCancelClickListener implements View.OnClickListener {
	final MessageDialog dialog;

	MessageCancelClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
