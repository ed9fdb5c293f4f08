/*
 * View that draws texts from an AbstractWheelTextAdapter as a vertical wheel the user can drag.
 * currentItem is the only selection, and setCurrentItem clamps or wraps it. onTouchEvent moves the
 * selection through setCurrentItem each time the drag passes a whole row height. onDraw paints
 * rows around the selection, shifted by the partial row still held in scrollingOffset. Listeners
 * hear when a drag starts and ends, and only the release clears the partial offset.
 */
package io.vellenor.common.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import io.vellenor.common.widget.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. Dragging moves it item by item; the item in the middle row is
 * the current one. A cyclic wheel wraps around at both ends.
 */
public class WheelView extends View {

	private AbstractWheelTextAdapter viewAdapter;
	private int currentItem = 0;
	/**
	 * With the default 5 the view wants 5 rows of height, and the selected row is the third.
	 */
	private int visibleItems = 5;
	private boolean cyclic = false;
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	/**
	 * Fixed at construction as two and a half text heights; 16sp at density 2 and font scale 1
	 * gives 32 px text and 80 px rows.
	 */
	private final int itemHeight;

	private float lastTouchY;
	/**
	 * Drag not yet turned into whole rows; after each move its size stays below one row height.
	 */
	private int scrollingOffset;
	private boolean scrolling;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.LTGRAY);
		itemHeight = (int) (textSize * 2.5f);
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.viewAdapter = adapter;
		int count = getItemsCount();
		if (currentItem >= count) {
			// Pulls the selection inside a shorter list; a null or empty adapter leaves 0.
			currentItem = Math.max(0, count - 1);
		}
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		// With no items the call is ignored.
		if (count == 0) {
			return;
		}
		if (cyclic) {
			// The double modulo keeps negatives in range: with count 10, index -3 gives (-3 % 10 +
			// 10) % 10 = 7, and 23 gives 3.
			index = ((index % count) + count) % count;
		} else {
			// A wheel that doesn't wrap pins to its ends: with count 10, index 12 gives 9.
			index = Math.max(0, Math.min(index, count - 1));
		}
		if (index != currentItem) {
			currentItem = index;
			invalidate();
		}
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	/**
	 * requestLayout, not invalidate, because the measured height depends on this count.
	 */
	public void setVisibleItems(int count) {
		this.visibleItems = count;
		requestLayout();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for visibleItems rows of height; resolveSize lets an exact or smaller parent limit
		// win.
		int height = resolveSize(itemHeight * visibleItems, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getItemsCount();
		// The selection band is one row tall around the vertical centre and is marked by the two
		// lines.
		int center = getHeight() / 2;
		canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, linePaint);
		canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, linePaint);
		if (count == 0) {
			return;
		}
		// One extra row on each side, so rows sliding in during a drag are already drawn; with 5
		// visible, i runs from -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			// Puts the baseline so the text is centred on its row: ascent is negative, so
			// subtracting half of ascent plus descent lowers the baseline below the row centre.
			float y = center + i * itemHeight + scrollingOffset - (textPaint.ascent() + textPaint.descent()) / 2;
			textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(viewAdapter.getItemText(index).toString(), getWidth() / 2f, y, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false with no items leaves the touch to the parent.
		if (getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			if (getParent() != null) {
				// Stops parents such as a scroll view from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling) {
				scrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			// A downward finger movement adds a positive offset, which moves the rows down.
			scrollingOffset += (int) (event.getY() - lastTouchY);
			lastTouchY = event.getY();
			// Dragging up by one item height brings the next item to the middle.
			int steps = -scrollingOffset / itemHeight;
			// Example with 80 px rows: an offset of -170 gives steps 2, selection +2 and offset
			// -10; an offset of 50 gives steps 0 and only shifts the drawing.
			if (steps != 0) {
				int target = currentItem + steps;
				setCurrentItem(target);
				// At either end of a wheel that does not wrap, the drag stops.
				scrollingOffset = (!cyclic && currentItem != target) ? 0 : scrollingOffset + steps * itemHeight;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing drops any partial row, so the wheel jumps back onto currentItem without
			// animation.
			scrollingOffset = 0;
			invalidate();
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
			break;
		}
		// Consumes every event once items exist, so the view gets the rest of the gesture.
		return true;
	}

}
