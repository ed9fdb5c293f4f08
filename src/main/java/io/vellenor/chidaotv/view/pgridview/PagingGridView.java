/*
 * Grid of live entries that asks for more pages as the user scrolls. The scroll listener set in
 * the constructor calls onLoadMore when the last cell is in view and hasMoreItems is true. The
 * caller loads a page and hands it to setData, which stores the new flag and appends through the
 * PagingGridAdapter. setAdapter must run before setData, since setData uses the stored adapter.
 */
package io.vellenor.chidaotv.view.pgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

import io.vellenor.chidaotv.response.LiveListRespond;

import java.util.List;

/**
 * A grid that asks its OnLoadMoreListener for the next page once its last cell comes into view,
 * or at once while empty, as long as it has more items.
 */
public class PagingGridView extends GridView {

    private PagingGridAdapter adapter;
    private OnLoadMoreListener pagingableListener;
    private boolean hasMoreItems;

    public PagingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 10 cells, first visible 6, 4 visible gives 10 >= 10 and asks. An empty
                // grid gives 0 + 0 >= 0 and asks too. Repeated scroll callbacks can repeat the
                // request until setHasMoreItems(false) or new cells push the end out of view.
                if (hasMoreItems && pagingableListener != null && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    pagingableListener.onLoadMore();
                }
            }
        });
    }

    /**
     * An overload, not an override: only a call made with a PagingGridAdapter-typed argument
     * stores the field that setData needs.
     */
    public void setAdapter(PagingGridAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    public void setHasMoreItems(boolean hasMoreItems) {
        this.hasMoreItems = hasMoreItems;
    }

    public void setPagingableListener(OnLoadMoreListener listener) {
        this.pagingableListener = listener;
    }

    /**
     * Appends a page, and says whether more may follow.
     */
    public void setData(boolean moreItems, List<LiveListRespond.LiveListBean> lives) {
        // The flag is stored before appending, so scroll checks after the redraw already see
        // whether more may come.
        setHasMoreItems(moreItems);
        adapter.addLives(lives);
    }
}
