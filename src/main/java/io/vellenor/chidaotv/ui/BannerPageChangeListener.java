package io.vellenor.chidaotv.ui;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final FragmentAllLive.SampleAdapter adapter;
    final BannerViewHolder bannerHolder;

    BannerPageChangeListener(FragmentAllLive.SampleAdapter adapter, BannerViewHolder bannerHolder) {
        this.adapter = adapter;
        this.bannerHolder = bannerHolder;
    }

    @Override
    public void onPageSelected(int position) {
        // currentBanner still holds the previous page here. Its dot is disabled, the new dot
        // enabled, then currentBanner is updated.
        bannerHolder.pointsLayout.getChildAt(adapter.owner.currentBanner).setEnabled(false);
        bannerHolder.pointsLayout.getChildAt(position).setEnabled(true);
        adapter.owner.currentBanner = position;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
}
