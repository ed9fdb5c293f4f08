/*
 * WheelView calls both on the UI thread, once each per drag: started on the first move, finished
 * on release or cancel.
 */
package io.vellenor.common.widget.wheelview;

/**
 * Told when a wheel starts moving under the finger and when it has settled on an item.
 */
public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);

}
