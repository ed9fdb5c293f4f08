/*
 * Picks a year, month and day on three wheels whose item index maps to a value by offset: year =
 * minYear + index, and month or day = 1 + index. The constructor sets maxYear to the current year.
 * The chained setters change the range and the initial date, and doBusiness reads them when the
 * dialog is created, so they must be called before that. Whenever the year or month wheel stops
 * scrolling, the day wheel is rebuilt with that month's length. OK passes the three values to the
 * listener.
 */
package io.vellenor.common.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.vellenor.common.Ids;
import io.vellenor.common.Layouts;
import io.vellenor.common.widget.wheelview.OnWheelScrollListener;
import io.vellenor.common.widget.wheelview.WheelView;
import io.vellenor.common.widget.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

public class DateSelectorDialog extends BaseTipDialog {

	public interface OnOkButtonListener {
		void onClick(int year, int month, int day);
	}

	WheelView wv_day;
	WheelView wv_month;
	WheelView wv_year;

	private int defaultYear = 1988;
	private int defaultMonth = 8;
	private int defaultDay = 8;

	private int maxYear = 2016;
	int minYear = 1950;

	OnOkButtonListener mOnOkButtonListener;

	public DateSelectorDialog(Context context) {
		super(context);
		Calendar thisDate = Calendar.getInstance();
		maxYear = thisDate.get(Calendar.YEAR);
	}

	/**
	 * Treats any year divisible by 4 as leap. Months 1, 3, 5, 7, 8, 10 and 12 get 31 days, and
	 * every other month except 2 gets 30. For example, (2024, 2) gives 29 and (2023, 2) gives 28.
	 */
	private int getDaysInMonth(int year, int month) {
		int day = 30;
		boolean leapYear = false;
		switch (year % 4) {
		case 0:
			leapYear = true;
			break;
		default:
			leapYear = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = leapYear ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	final void initDay(int year, int month) {
		// Day labels are zero-padded to two digits, so 5 shows as 05.
		NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, 1, getDaysInMonth(year, month), "%02d");
		wv_day.setViewAdapter(dayAdapter);
	}

	@Override
	protected void doBusiness() {
		wv_year = (WheelView) findViewById(Ids.wv_year);
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(context, minYear, maxYear);
		wv_year.setViewAdapter(yearAdapter);
		wv_year.addScrollingListener(scrollListener);
		// With the defaults, 1988 - 1950 puts the year wheel on index 38.
		wv_year.setCurrentItem(defaultYear - minYear);
		wv_year.setVisibleItems(3);

		wv_month = (WheelView) findViewById(Ids.wv_month);
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
		wv_month.setViewAdapter(monthAdapter);
		wv_month.addScrollingListener(scrollListener);
		wv_month.setCurrentItem(defaultMonth - 1);
		wv_month.setVisibleItems(3);

		wv_day = (WheelView) findViewById(Ids.wv_day);
		initDay(defaultYear, defaultMonth);
		wv_day.setCurrentItem(defaultDay - 1);
		wv_day.setVisibleItems(3);

		TextView okButton = (TextView) findViewById(Ids.tv_button_ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Index 38 with minYear 1950 gives 1988. Month and day indices are zero-based, so
				// index 7 is month 8.
				int checkedYear = minYear + wv_year.getCurrentItem();
				int checkedMonth = 1 + wv_month.getCurrentItem();
				int checkedDay = 1 + wv_day.getCurrentItem();
				mOnOkButtonListener.onClick(checkedYear, checkedMonth, checkedDay);
			}
		});
		findViewById(Ids.tv_button_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	protected int getContentView() {
		return Layouts.core_dialog_date_seletor;
	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		// Only the year and month wheels carry this listener, since only they change the number of
		// days.
		public void onScrollingFinished(WheelView wheel) {
			int n_year = minYear + wv_year.getCurrentItem();
			int n_month = 1 + wv_month.getCurrentItem();
			initDay(n_year, n_month);
		}
	};

	public DateSelectorDialog setDefaultDay(int defaultDay) {
		this.defaultDay = defaultDay;
		return this;
	}

	public DateSelectorDialog setDefaultMonth(int defaultMonth) {
		this.defaultMonth = defaultMonth;
		return this;
	}

	public DateSelectorDialog setDefaultYear(int defaultYear) {
		this.defaultYear = defaultYear;
		return this;
	}

	public DateSelectorDialog setMaxYear(int maxYear) {
		this.maxYear = maxYear;
		return this;
	}

	public DateSelectorDialog setMinYear(int minYear) {
		this.minYear = minYear;
		return this;
	}

	public void setOnOkButtonListener(OnOkButtonListener mOnOkButtonListener) {
		this.mOnOkButtonListener = mOnOkButtonListener;
	}

}
