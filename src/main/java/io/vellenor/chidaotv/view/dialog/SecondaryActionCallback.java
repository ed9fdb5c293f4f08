/*
 * No-argument callback for a secondary action; it returns nothing to the caller.
 */
package io.vellenor.chidaotv.view.dialog;

public interface SecondaryActionCallback {
	void onAction();
}
