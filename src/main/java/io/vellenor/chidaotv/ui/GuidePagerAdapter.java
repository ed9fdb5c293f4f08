/*
 * Pages the guide screen using views from GuideActivity.pageViews. instantiateItem adds the view
 * at a position and returns that same view as the page key, which is why isViewFromObject is an
 * identity test. destroyItem removes the view again.
 */
package io.vellenor.chidaotv.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class GuidePagerAdapter extends PagerAdapter {

    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(activity.pageViews.get(position));
    }

    @Override
    public int getCount() {
        // Fixed at 2, so pageViews must hold at least two views.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }

}
