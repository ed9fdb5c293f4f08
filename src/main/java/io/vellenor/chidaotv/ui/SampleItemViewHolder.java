/*
 * Plain view holder for the adapter's sample rows; it keeps only the row view and the adapter that
 * owns it.
 */
package io.vellenor.chidaotv.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SampleItemViewHolder extends RecyclerView.ViewHolder {

    final FragmentAllLive.SampleAdapter adapter;

    public SampleItemViewHolder(FragmentAllLive.SampleAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
    }

}
