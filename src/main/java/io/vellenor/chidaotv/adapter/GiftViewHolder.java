/*
 * Holds the icon, price label and selection icon of one gift grid cell; GiftAdapter stores it in
 * the cell view's tag.
 */
package io.vellenor.chidaotv.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class GiftViewHolder{
    final GiftAdapter adapter;
    SimpleDraweeView iconView;
    TextView nameView;
    ImageView chosenView;


    GiftViewHolder(GiftAdapter adapter) {
        this.adapter = adapter;

    }
}
