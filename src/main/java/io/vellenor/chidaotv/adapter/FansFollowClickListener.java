/*
 * Connects a fan row's follow button to FansListAdapter.followUser, handing it the row's bean and
 * the holder's followButton rather than the clicked view.
 */
package io.vellenor.chidaotv.adapter;

import android.view.View;

import io.vellenor.chidaotv.bean.FansListBean;
import io.vellenor.common.util.RateLimiter;

/**
 * Captures the bean and holder when created. Follows only when isRateLimited returns false, so rapid
 * repeat taps do nothing.
 */
class FansFollowClickListener implements View.OnClickListener{
    /**
     * Fixed at creation, so when the holder is bound to another row a new listener must be set, or
     * taps would follow the old row's user.
     */
    final FansListBean bean;
    final FansListAdapter adapter;
    final FansViewHolder holder;

    FansFollowClickListener(FansListAdapter adapter, FansListBean bean, FansViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!RateLimiter.isRateLimited()) {
            adapter.followUser(bean, holder.followButton);
        }
    }
}
