/*
 * WheelView reads a count and the text at each index from 0 to count minus one. It calls
 * getItemText for every row on each draw, so that call should stay cheap. The context is kept for
 * subclasses.
 */
package io.vellenor.common.widget.wheelview.adapter;

import android.content.Context;

/**
 * The items a WheelView shows, as text.
 */
public abstract class AbstractWheelTextAdapter {

	protected final Context context;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	public abstract CharSequence getItemText(int index);

}
