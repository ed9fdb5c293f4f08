/*
 * Holds the content text, time text and image of a plain chat row, looked up by id once when the
 * holder is created, plus the adapter that built it.
 */
package io.vellenor.chidaotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.vellenor.chidaotv.R;

class ChatTextViewHolder extends RecyclerView.ViewHolder {
    final RecyclerChatAdapter adapter;
    TextView contentView;
    TextView timeView;
    SimpleDraweeView imageView;

    public ChatTextViewHolder(RecyclerChatAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
    }
}
