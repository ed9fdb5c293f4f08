/*
 * RecyclerView touch listener that turns a sideways drag on a row into scrolling of that row's
 * content. onInterceptTouchEvent watches each gesture. On down it records the start and picks the
 * row under the finger. On a move that passes the touch slop and is more horizontal than vertical,
 * it claims the gesture. onTouchEvent then scrolls the row within 0 to range and settles it on
 * release. targetView, downX, downY, lastX and dragging carry state between the two methods during
 * one gesture.
 */
package io.vellenor.common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets a RecyclerView row slide sideways to uncover what lies beyond its right edge, by the
 * row's horizontal range. A row left more than half open snaps open, otherwise shut; touching
 * another row first shuts the open one.
 */
public class ItemSlideHelper implements RecyclerView.OnItemTouchListener {

	/**
	 * Supplies rows and how far each may open; a range of 0 keeps the row from being claimed.
	 */
	public interface Callback {
		int getHorizontalRange(RecyclerView.ViewHolder holder);

		RecyclerView.ViewHolder getChildViewHolder(View childView);

		View findTargetView(float x, float y);
	}

	private final Callback callback;
	/**
	 * Distance in pixels a finger must travel before a move counts as a drag, scaled for the
	 * screen.
	 */
	private final int touchSlop;

	private View targetView;
	private float downX;
	private float downY;
	private float lastX;
	private boolean dragging;

	public ItemSlideHelper(Context context, Callback callback) {
		this.callback = callback;
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	private int getRange(View view) {
		return callback.getHorizontalRange(callback.getChildViewHolder(view));
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		float x = e.getX();
		float y = e.getY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// lastX starts at the down point, so a drag measures from there.
			downX = lastX = x;
			downY = y;
			dragging = false;
			View view = callback.findTargetView(x, y);
			// Example: row A is open at scrollX 120 and the finger lands on row B. A is scrolled
			// shut, the target is cleared and the gesture is claimed; with no target, onTouchEvent
			// ignores the rest, so B neither opens nor gets the tap.
			if (targetView != null && targetView != view && targetView.getScrollX() != 0) {
				// The touch only shuts the row that is open.
				targetView.scrollTo(0, 0);
				targetView = null;
				return true;
			}
			targetView = view;
			break;
		case MotionEvent.ACTION_MOVE:
			// Example with slop 16: moving 20 px right and 5 px down claims the row; 20 px right
			// and 30 px down is left to the list's own scrolling.
			if (targetView != null && !dragging && Math.abs(x - downX) > touchSlop
					&& Math.abs(x - downX) > Math.abs(y - downY) && getRange(targetView) > 0) {
				dragging = true;
				// Resetting lastX drops the slop distance, so the row starts moving from the point
				// where the drag was recognised instead of jumping by it.
				lastX = x;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
		if (targetView == null) {
			return;
		}
		int range = getRange(targetView);
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Scroll grows as the finger moves left: lastX 300 to x 280 adds 20 to scrollX.
			int scrollX = (int) (targetView.getScrollX() + lastX - e.getX());
			// Clamped to 0..range, so the row cannot open past its range or move right of closed.
			targetView.scrollTo(Math.max(0, Math.min(scrollX, range)), 0);
			lastX = e.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snaps at half the range: with range 200, scrollX 101 opens fully and 100 shuts.
			// Integer division rounds an odd range down, so 201 splits at 100.
			targetView.scrollTo(targetView.getScrollX() > range / 2 ? range : 0, 0);
			dragging = false;
			break;
		}
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}

}
