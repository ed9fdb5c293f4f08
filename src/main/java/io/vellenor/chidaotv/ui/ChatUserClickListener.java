/*
 * Opens a private conversation with the tapped user. When the app reports being in a room, it
 * shows a SelfLetterInRoomDialog tagged "inroom". Otherwise it starts SelfLetterActivity.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.view.View;

import io.vellenor.chidaotv.adapter.OnItemClickListener;
import io.vellenor.chidaotv.view.dialog.SelfLetterInRoomDialog;

class ChatUserClickListener implements OnItemClickListener {
    final BaseChatFragment fragment;

    ChatUserClickListener(BaseChatFragment baseChatFragment) {
        fragment = baseChatFragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (fragment.app.isInRoom()) {
            // Both paths pass the same four values from the row item: account, nickname, head
            // picture and follow status.
            SelfLetterInRoomDialog.newInstance(fragment.app, fragment.adapter.getItem(position).getAccount(),fragment.adapter.getItem(position).getNickname(),fragment.adapter.getItem(position).getPic_head_low(),fragment.adapter.getItem(position).getFollow_status()).show(fragment.getFragmentManager(), "inroom"); } else {
            // The extras are keyed nickname, account, head_url and follow_state; the receiving
            // screen can only read them under these keys.
            Intent intent = new Intent(fragment.getContext(), SelfLetterActivity.class);
            intent.putExtra("nickname", fragment.adapter.getItem(position).getNickname());
            intent.putExtra("account", fragment.adapter.getItem(position).getAccount());
            intent.putExtra("head_url", fragment.adapter.getItem(position).getPic_head_low());
            intent.putExtra("follow_state", fragment.adapter.getItem(position).getFollow_status());
            fragment.startActivity(intent);
        }
    }
}
