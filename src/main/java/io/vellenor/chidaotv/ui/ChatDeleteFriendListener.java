/*
 * Turns a delete gesture on a chat list row into a delete-friend request through the fragment's
 * presenter, passing the logged-in user and that row's item.
 */
package io.vellenor.chidaotv.ui;

import io.vellenor.chidaotv.adapter.OnDeleteListener;
import io.vellenor.chidaotv.bean.LoginConfig;

class ChatDeleteFriendListener implements OnDeleteListener {
    final BaseChatFragment fragment;

    ChatDeleteFriendListener(BaseChatFragment baseChatFragment) {
        fragment = baseChatFragment;
    }

    @Override
    public void onDelete(int position) {
        fragment.presenter.delFriend(LoginConfig.getInstance().getMyself(), fragment.adapter.getItem(position));
    }
}
