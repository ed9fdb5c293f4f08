/*
 * Caches the views of one conversation row in SlideItemAdapter, looked up once by id: head image,
 * time, nickname, last message, delete control and unread badge. The head and delete views get
 * their click listeners in SlideItemAdapter.onCreateViewHolder, and this class only stores
 * references.
 */
package io.vellenor.chidaotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.vellenor.chidaotv.R;

class FriendViewHolder extends RecyclerView.ViewHolder {
    final SlideItemAdapter adapter;
    SimpleDraweeView headView;
    TextView timeView;
    TextView nicknameView;
    TextView messageView;
    TextView deleteView;
    TextView unreadView;

    public FriendViewHolder(SlideItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        headView = (SimpleDraweeView) itemView.findViewById(R.id.iv_head);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
        messageView = (TextView) itemView.findViewById(R.id.tv_message);
        deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
        unreadView = (TextView) itemView.findViewById(R.id.tv_chat_un_read);
    }
}
