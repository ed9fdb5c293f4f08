/*
 * View holder for one live-stream row in FragmentAllLive. The constructor looks up its two Fresco
 * image views and three text views once, so binding code can fill them without calling
 * findViewById each time. The adapter reference ties the holder to the adapter that created it.
 */
package io.vellenor.chidaotv.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.vellenor.chidaotv.R;

class LiveItemViewHolder extends RecyclerView.ViewHolder {

    final FragmentAllLive.SampleAdapter adapter;

    SimpleDraweeView picView;
    SimpleDraweeView imageView;
    TextView countText;
    TextView livingText;
    TextView cityText;

    public LiveItemViewHolder(FragmentAllLive.SampleAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        picView = (SimpleDraweeView) v.findViewById(R.id.iv_list_pic);
        imageView = (SimpleDraweeView) v.findViewById(R.id.iv_img);
        countText = (TextView) v.findViewById(R.id.tv_conunt);
        livingText = (TextView) v.findViewById(R.id.tv_living);
        cityText = (TextView) v.findViewById(R.id.tv_set_city);
    }

}
