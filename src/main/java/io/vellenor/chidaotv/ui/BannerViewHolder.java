/*
 * View holder for the banner row of the FragmentAllLive list. It looks up the ViewPager that shows
 * the adverts and the LinearLayout holding one indicator dot per page, which BannerAutoScroller
 * and BannerPageChangeListener then drive.
 */
package io.vellenor.chidaotv.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import io.vellenor.chidaotv.R;

class BannerViewHolder extends RecyclerView.ViewHolder {

    ViewPager viewPager;
    LinearLayout pointsLayout;
    final FragmentAllLive.SampleAdapter adapter;

    public BannerViewHolder(FragmentAllLive.SampleAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        pointsLayout = (LinearLayout) v.findViewById(R.id.ll_points);
    }

}
