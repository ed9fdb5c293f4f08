/*
 * Makes the item at position 0 take two spans of the grid and every other item take one.
 */
package io.vellenor.chidaotv.ui;

import android.support.v7.widget.GridLayoutManager;

class LiveListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
    final FragmentAllLive fragment;

    LiveListSpanSizeLookup(FragmentAllLive fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        return position == 0 ? 2 : 1;
    }
}
