/*
 * Callback that ConfirmDialog runs when its OK button is clicked.
 */
package io.vellenor.chidaotv.view.dialog;

public interface ConfirmListener {
	void onConfirm();
}
