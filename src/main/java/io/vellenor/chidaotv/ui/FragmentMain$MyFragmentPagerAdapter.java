package io.vellenor.chidaotv.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentMain$MyFragmentPagerAdapter extends FragmentPagerAdapter {
    final FragmentMain main;
    ArrayList<Fragment> fragments;

    /**
     * Keeps the caller's list itself. Page positions are list indices, so count and order follow
     * FragmentMain's list.
     */
    public FragmentMain$MyFragmentPagerAdapter(FragmentMain main, FragmentManager fm, ArrayList fragments) {
        super(fm);
        this.main = main;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
