package io.vellenor.chidaotv.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages come from the fragment's bannerViews. The list must exist before the pager calls getCount.
 */
public class FragmentAllLive$MyViewPagerAdapter
  extends PagerAdapter
{
  final FragmentAllLive live;
  
  public FragmentAllLive$MyViewPagerAdapter(FragmentAllLive fragment)
  {
    this.live = fragment;
  }
  
  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    // The same view is added and returned as the page key, which isViewFromObject compares by
    // identity.
    container.addView(this.live.bannerViews.get(position));
    return this.live.bannerViews.get(position);
  }
  
  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView(this.live.bannerViews.get(position));
  }
  
  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
  
  @Override
  public int getCount()
  {
    return this.live.bannerViews.size();
  }
}
