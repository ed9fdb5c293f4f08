/*
 * Maps index i to the number minValue + i, so index 0 shows minValue and the count is maxValue -
 * minValue + 1. Example: min 1, max 12 and format "%02d" give 12 items, and index 2 shows "03".
 */
package io.vellenor.common.widget.wheelview.adapter;

import android.content.Context;

/**
 * Shows the numbers minValue to maxValue, plain or through a String.format pattern.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	private final int minValue;
	private final int maxValue;
	private final String format;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		// Both ends are included: min 5 and max 5 give one item.
		return maxValue - minValue + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		int value = minValue + index;
		// String.format uses the default locale, so the digits follow the device's locale
		// settings.
		return format == null ? Integer.toString(value) : String.format(format, value);
	}

}
