package io.vellenor.chidaotv.ui;

import io.vellenor.chidaotv.view.pgridview.OnLoadMoreListener;

class NewLiveLoadMoreListener implements OnLoadMoreListener {

    final FragmentAllNewLive liveFragment;

    NewLiveLoadMoreListener(FragmentAllNewLive liveFragment) {
        this.liveFragment = liveFragment;
    }

    @Override
    public void onLoadMore() {
        // loadingMore blocks duplicate requests. noMoreData is set once a page comes back short,
        // so nothing more is fetched.
        if (!liveFragment.loadingMore && !liveFragment.noMoreData) {
            liveFragment.loadingMore = true;
            liveFragment.loadLives(false, liveFragment.loadedCount, liveFragment.pageSize);
        }
    }

}
