/*
 * No-argument callback for a primary action; it returns nothing to the caller.
 */
package io.vellenor.chidaotv.view.dialog;

public interface PrimaryActionCallback {
	void onAction();
}
