/*
 * Forwards a row click to the adapter's itemClickListener. It reads the holder's layout position
 * at click time, so the position is current even after rows have moved.
 */
package io.vellenor.chidaotv.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SampleItemClickListener implements View.OnClickListener {
    final FragmentAllLive.SampleAdapter adapter;
    final RecyclerView.ViewHolder holder;

    SampleItemClickListener(FragmentAllLive.SampleAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getLayoutPosition();
        adapter.itemClickListener.onItemClick(holder.itemView,position);
    }

}
