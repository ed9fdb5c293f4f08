/*
 * Keeps the caller's array itself, so later changes to it show at the next redraw. String.valueOf
 * prints "null" for a null element.
 */
package io.vellenor.common.widget.wheelview.adapter;

import android.content.Context;

/**
 * Shows the toString() of each element of an array.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private final Object[] items;

	public ArrayWheelAdapter(Context context, Object[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		return String.valueOf(items[index]);
	}

}
