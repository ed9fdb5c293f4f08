/*
 * Runnable that advances the banner ViewPager one page and posts itself again on the owner's
 * handler every 3 seconds.
 */
package io.vellenor.chidaotv.ui;

class BannerAutoScroller implements Runnable {
    final FragmentAllLive.SampleAdapter adapter;
    final BannerViewHolder bannerHolder;

    BannerAutoScroller(FragmentAllLive.SampleAdapter adapter, BannerViewHolder bannerHolder) {
        this.adapter = adapter;
        this.bannerHolder = bannerHolder;
    }

    @Override
    public void run() {
        // With 3 adverts, pages 0 and 1 move forward and page 2 wraps back to 0.
        if (bannerHolder.viewPager.getCurrentItem() < adapter.owner.adverts.size() - 1) {
            bannerHolder.viewPager.setCurrentItem(bannerHolder.viewPager.getCurrentItem() + 1);
        } else {
            bannerHolder.viewPager.setCurrentItem(0);
        }
        // Each run schedules the next one, so the cycle keeps going with nothing here to stop it.
        adapter.owner.handler.postDelayed(this, 3*1000);
    }

}
