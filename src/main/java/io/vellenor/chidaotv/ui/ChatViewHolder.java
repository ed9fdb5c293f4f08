package io.vellenor.chidaotv.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the avatar, name and message views of one chat row.
 */
class ChatViewHolder {
    final ChatBaseActivity activity;
    public ImageView avatar;
    public TextView nameView;
    public TextView messageView;

    ChatViewHolder(ChatBaseActivity activity) {
        this.activity = activity;
    }
}
