/*
 * Callback that UpdateDialog runs when the user confirms the update.
 */
package io.vellenor.chidaotv.view.dialog;

public interface UpdateConfirmCallback {
	void onConfirm();
}
