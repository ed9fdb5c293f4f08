/*
 * Rebuilds the visible children from scratch on every layout pass. nextX is the scroll target,
 * which gestures, flings and clamping write. onLayout copies nextX to currentX, derives
 * leftAdapterIndex from the first item's width, and re-posts a relayout while the Scroller is
 * still running. A flagged data change is handled on the next layout by resetting state but
 * keeping the old offset. The scroll-state listener hears of a state only when it differs from the
 * current one.
 */
package io.vellenor.chidaotv.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A horizontally scrolling list of equally wide items. Only the items in view are children;
 * leftAdapterIndex is the adapter position of the first child. Touch goes through a gesture
 * detector (HorizontalGestureListener), flings through a Scroller.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /**
     * Callback for moves between idle, finger-drag and fling states, reported through
     * setCurrentScrollState.
     */
    public interface OnScrollStateChangedListener {
        enum ScrollState {
            SCROLL_STATE_IDLE,
            SCROLL_STATE_TOUCH_SCROLL,
            SCROLL_STATE_FLING
        }

        void onScrollStateChanged(ScrollState scrollState);
    }

    /**
     * setAdapter assigns this and moves the data observer registration from the old adapter to the
     * new one.
     */
    ListAdapter adapter;
    View.OnClickListener clickListener;
    /**
     * onLayout reads and clears this flag, then rebuilds from the offset that was laid out last.
     */
    boolean dataChanged = false;
    /** Cleared when the data changes, so a later "running low" notice may fire again. */
    boolean lowOnDataNotified = false;
    GestureDetector gestureDetector;
    int leftAdapterIndex = 0;
    /** Where the next layout scrolls to, in pixels from the first item's left edge. */
    int nextX = 0;
    /** Set when a touch stops a fling: that touch selects nothing. */
    boolean touchBlocked = false;

    /**
     * The offset used by the last layout pass. onLayout sets it from nextX after clamping.
     */
    private int currentX = 0;
    /**
     * The largest offset is count × itemWidth − width, and never below 0. For example, 10 items
     * 100 px wide in a 350 px wide view give 650. It stays MAX_VALUE until the first layout
     * measures an item, so nothing clamps before then.
     */
    private int maxX = Integer.MAX_VALUE;
    private final Scroller scroller;
    /**
     * One instance is kept so that it can be unregistered from the old adapter.
     */
    private final DataSetObserver dataObserver = new HorizontalDataObserver(this);
    private OnScrollStateChangedListener scrollStateListener;
    private OnScrollStateChangedListener.ScrollState scrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new HorizontalGestureListener(this));
        setOnTouchListener(new HorizontalTouchListener(this));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        resetState();
        requestLayout();
    }

    /**
     * No selection is tracked, so there is never a selected view, and setSelection does nothing.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // AdapterView refuses click listeners; taps outside any item go here instead.
        clickListener = listener;
    }

    @Override
    public int getFirstVisiblePosition() {
        return leftAdapterIndex;
    }

    @Override
    public int getLastVisiblePosition() {
        // With no children this returns leftAdapterIndex − 1.
        return leftAdapterIndex + getChildCount() - 1;
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        scrollStateListener = listener;
    }

    /**
     * Calls that repeat the current state do not notify the listener.
     */
    void setCurrentScrollState(OnScrollStateChangedListener.ScrollState state) {
        if (state != scrollState) {
            scrollState = state;
            if (scrollStateListener != null) {
                scrollStateListener.onScrollStateChanged(state);
            }
        }
    }

    /**
     * Removes all children, stops any fling and returns to offset 0 and index 0. setAdapter uses
     * it, and so does onLayout when the data has changed.
     */
    void resetState() {
        removeAllViewsInLayout();
        scroller.forceFinished(true);
        currentX = nextX = 0;
        leftAdapterIndex = 0;
        maxX = Integer.MAX_VALUE;
        setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
    }

    void unpressChild() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPressed(false);
        }
    }

    /**
     * While scrolling is true, ancestors such as a vertical list are asked not to intercept
     * touches, so a horizontal drag stays with this view.
     */
    void setTouchScrolling(boolean scrolling) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scrolling);
        }
    }

    /**
     * The list goes no further than its ends.
     */
    void applyOverscroll(int distance) {
        // Only nextX is clamped into [0, maxX]; for example, −40 becomes 0, and 700 becomes 650
        // when maxX is 650. The distance argument is not read.
        if (nextX < 0 || nextX > maxX) {
            nextX = Math.max(0, Math.min(nextX, maxX));
        }
    }

    /**
     * The index among the children of the child under the point, or -1.
     */
    int childIndexAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Left and top edges are inclusive and right and bottom edges exclusive, so a point on
            // an edge shared by two children belongs to the right-hand child.
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A down event during a fling stops the fling and sets touchBlocked, so that touch presses no
     * child. Otherwise the child under the finger is shown pressed.
     */
    boolean handleDown(MotionEvent e) {
        touchBlocked = !scroller.isFinished();
        scroller.forceFinished(true);
        setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        unpressChild();
        int index = childIndexAt((int) e.getX(), (int) e.getY());
        if (!touchBlocked && index >= 0) {
            getChildAt(index).setPressed(true);
        }
        return true;
    }

    boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Velocity is negated because a leftward finger fling, which has a negative velocityX,
        // must increase the offset. The fling is bounded to [0, maxX], and requestLayout starts
        // the relayouts that move it.
        scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
        requestLayout();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The superclass dispatch runs first, so the touch listener and gesture detector see the
        // event before the up/cancel cleanup.
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            setTouchScrolling(false);
            unpressChild();
            // If a fling continues after the finger lifts, the state stays FLING until onLayout
            // sees the Scroller finish.
            if (scroller.isFinished()) {
                setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
            }
        }
        return handled;
    }

    /**
     * A new view is requested each time because convertView is null. It is added without
     * triggering another layout and measured with unbounded width so that it reports its natural
     * width. Its height is exact for MATCH_PARENT and capped otherwise.
     */
    private View obtainChild(int position) {
        View child = adapter.getView(position, null, this);
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, -1, params, true);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, params.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
        return child;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // The old currentX survives the reset, so the list stays near the same offset after a data
        // change. The clamp below pulls it back if the list got shorter.
        if (dataChanged) {
            int oldX = currentX;
            resetState();
            nextX = oldX;
            dataChanged = false;
        }
        // While a fling runs, each pass moves nextX to the Scroller's current position.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // All children are rebuilt on every pass, and no views are recycled.
        removeAllViewsInLayout();
        int count = adapter.getCount();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (count == 0 || width <= 0) {
            return;
        }
        // Every item is as wide as the first.
        View first = obtainChild(0);
        // The floor of 1 keeps the division and modulo below from dividing by zero when the first
        // item measures 0 wide.
        int itemWidth = Math.max(1, first.getMeasuredWidth());
        removeViewInLayout(first);
        maxX = Math.max(0, count * itemWidth - width);
        // Reaching either end also stops a fling there.
        if (nextX <= 0 || nextX >= maxX) {
            nextX = Math.max(0, Math.min(nextX, maxX));
            scroller.forceFinished(true);
        }
        currentX = nextX;
        // With itemWidth 100 and currentX 250, leftAdapterIndex is 2, and the next line starts
        // that child 50 px left of the padding edge, so it is partly hidden.
        leftAdapterIndex = currentX / itemWidth;
        int x = getPaddingLeft() - currentX % itemWidth;
        // Children are added until the right padding edge is passed or the items run out.
        for (int position = leftAdapterIndex; position < count && x < getPaddingLeft() + width; position++) {
            View child = obtainChild(position);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            // x advances by itemWidth, not by the child's own width, so every slot is as wide as
            // the first item.
            x += itemWidth;
        }
        // While the Scroller is still running, posting HorizontalRelayoutRunnable keeps the fling
        // moving on later passes. Once it finishes, a FLING state is reported as IDLE.
        if (!scroller.isFinished()) {
            post(new HorizontalRelayoutRunnable(this));
        } else if (scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
            setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
    }

}
