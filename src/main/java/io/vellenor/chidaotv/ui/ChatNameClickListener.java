/*
 * Click handler for a chat row's name; it holds the adapter, and its onClick body is empty.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

class ChatNameClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;

    ChatNameClickListener(ChatMessageAdapter chatMessageAdapter) {
        adapter = chatMessageAdapter;
    }

    @Override
    public void onClick(View v) {
    }
}
