/*
 * Fired by PagingGridView's scroll listener to fetch the next page; it can run several times
 * before that page arrives.
 */
package io.vellenor.chidaotv.view.pgridview;

/**
 * Asked for the next page when a PagingGridView is scrolled to its end while it has more items.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
