/*
 * Robolectric tests that open the date and address selector dialogs on a resumed activity, turn
 * their wheels with synthetic touch gestures and check what the OK listener receives. Each test
 * shows the dialog and lets the main looper run. It then drags the wheels in order, because a
 * later wheel's range follows the earlier picks, and clicks OK. The listener copies its arguments
 * into picked, which the assertion compares element by element.
 */
package io.vellenor.common.widget.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.vellenor.common.Ids;
import io.vellenor.common.TestApplication;
import io.vellenor.common.widget.wheelview.WheelView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class SelectorDialogTest {

	/**
	 * setup() takes the activity through create, start, resume and visible, so the dialogs open on
	 * a live window.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Stays null until an OK listener fires, so a click that never reaches the listener fails the
	 * array comparison.
	 */
	private Object[] picked;

	/** Drags the wheel by whole items, upwards for positive counts, as a finger would. */
	private static void drag(WheelView wheel, int visibleItems, int items) {
		// The caller must pass the wheel's real count of visible rows; with a 300-pixel wheel and
		// 3 rows, one item is 100 pixels.
		int itemHeight = wheel.getHeight() / visibleItems;
		float y = wheel.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// The target overshoots whole items by one pixel in the drag's direction: 28 items from y
		// = 150 at 100 pixels each gives 150 − 2800 − 1 = −2651, well outside the view.
		float to = y - items * itemHeight - Math.signum(items);
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, to, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, to, 0));
	}

	private static void idle() {
		// Advances the paused main looper by one second and runs every task due in that time, so
		// layout, scrolling and dismissal finish before the views are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void dateDialogHandsBackThePickedDayOfALeapFebruary() {
		DateSelectorDialog dialog = new DateSelectorDialog(activity);
		dialog.setOnOkButtonListener((year, month, day) -> picked = new Object[] { year, month, day });
		dialog.show();
		idle();

		// Drags 28 items forward; the result is 2016 only because the year wheel opens on 1988.
		drag((WheelView) dialog.findViewById(Ids.wv_year), 3, 2016 - 1988);
		// Drags six items back, from the month the wheel opens on (August) to February.
		drag((WheelView) dialog.findViewById(Ids.wv_month), 3, 2 - 8);
		// The day wheel now ends at the 29th and stops there.
		drag((WheelView) dialog.findViewById(Ids.wv_day), 3, 30);
		dialog.findViewById(Ids.tv_button_ok).performClick();

		// The expected values are boxed Integers, so the listener must pass year, month and day as
		// ints, with the month counting from 1.
		assertArrayEquals(new Object[] { 2016, 2, 29 }, picked);
	}

	@Test
	public void addressDialogHandsBackTheProvinceAndOneOfItsCities() {
		AddressSelectorDialog dialog = new AddressSelectorDialog(activity);
		dialog.setOnOkButtonListener((province, city) -> picked = new Object[] { province, city });
		dialog.show();
		idle();

		// Five rows are visible here, so each item is a fifth of the wheel's height; eighteen
		// items on from the opening province lands on the expected one.
		drag((WheelView) dialog.findViewById(Ids.wv_province), 5, 18);
		// The city wheel wraps: one item down from the first city is the last one.
		drag((WheelView) dialog.findViewById(Ids.wv_city), 5, -1);
		dialog.findViewById(Ids.tv_button_ok).performClick();

		assertArrayEquals(new Object[] { "广东", "云浮" }, picked);

		// Idling before isShowing is read lets any dismissal work posted by the click run.
		dialog.findViewById(Ids.tv_button_cancel).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

}
