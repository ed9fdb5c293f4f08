/*
 * Pages through a fixed list of prebuilt views, one per page. instantiateItem adds the view to the
 * pager and returns the view itself, which isViewFromObject matches by identity.
 */
package io.vellenor.chidaotv.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerGridViewAdapter extends PagerAdapter {
    private List<View> views;

    public ViewPagerGridViewAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        try {
            // A view can have only one parent, so any old parent is emptied first; removeAllViews
            // clears every child of that parent, not just this page. Errors are printed, and the
            // view is still returned.
            ViewGroup parent = (ViewGroup) views.get(position).getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            ((ViewPager) container).addView(views.get(position), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return views.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        try {
            ((ViewPager) container).removeView(views.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
