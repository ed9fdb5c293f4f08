/*
 * Callback that MessageDialog runs when its confirm button is clicked.
 */
package io.vellenor.chidaotv.view.dialog;

public interface MessageConfirmCallback {
	void onConfirm();
}
