/*
 * Gesture callbacks for the horizontal list view. Down and fling are delegated to the view, and
 * scroll moves nextX and requests a new layout. Long press and confirmed single tap map the
 * touched child to an adapter position and notify the item listeners. The long-press, scroll and
 * tap handlers clear the pressed child first. Taps and long presses are ignored while touchBlocked
 * is set.
 */
package io.vellenor.chidaotv.view;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {

    final HorizontalListView view;

    HorizontalGestureListener(HorizontalListView hlv) {
        view = hlv;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return view.handleDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return view.handleFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        view.unpressChild();
        int x = (int) e.getX();
        int y = (int) e.getY();
        // Only a non-negative childIndexAt result is treated as a hit on a visible child.
        int position = view.childIndexAt(x, y);
        if (position >= 0 && !view.touchBlocked) {
            View child = view.getChildAt(position);

            AdapterView.OnItemLongClickListener listener = view.getOnItemLongClickListener();
            if (listener != null) {
                // Visible child index plus leftAdapterIndex gives the adapter position, so child 2
                // with leftAdapterIndex 10 is item 12.
                int itemPosition = view.leftAdapterIndex + position;
                boolean handled = listener.onItemLongClick(view, child, itemPosition, view.adapter.getItemId(itemPosition));
                // Haptic feedback is played only when the listener reports that it consumed the
                // long press.
                if (handled) {
                    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        view.setTouchScrolling(true);
        view.setCurrentScrollState(HorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
        view.unpressChild();
        // GestureDetector reports distanceX as the previous x minus the current x, so a leftward
        // drag increases nextX, and requestLayout then schedules a new layout.
        view.nextX += (int) distanceX;
        // nextX takes the truncated value and applyOverscroll the rounded one, so for a distance
        // of 2.6 they receive 2 and 3.
        view.applyOverscroll(Math.round(distanceX));
        view.requestLayout();

        // Returning true marks every scroll as consumed.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        view.unpressChild();
        AdapterView.OnItemClickListener listener = view.getOnItemClickListener();
        int x = (int) e.getX();
        int y = (int) e.getY();
        int position = view.childIndexAt(x, y);
        // When the tap hits a child and an item click listener exists, the tap is consumed here.
        // Any other case falls through to the view-wide clickListener.
        if (position >= 0 && !view.touchBlocked) {
            View child = view.getChildAt(position);
            int itemPosition = view.leftAdapterIndex + position;
            if (listener != null) {
                listener.onItemClick(view, child, itemPosition, view.adapter.getItemId(itemPosition));
                return true;
            }
        }

        if (view.clickListener != null && !view.touchBlocked) {
            view.clickListener.onClick(view);
        }

        // Returns false even after clickListener runs, so only item clicks report the tap as
        // handled.
        return false;
    }
}
