package io.vellenor.chidaotv.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the decoration, name and message views of one chat row.
 */
class ChatViewHolder {
    final ChatBaseActivity activity;
    public ImageView decoration;
    public TextView nameView;
    public TextView messageView;

    ChatViewHolder(ChatBaseActivity activity) {
        this.activity = activity;
    }
}
