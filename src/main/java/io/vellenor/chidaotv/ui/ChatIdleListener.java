package io.vellenor.chidaotv.ui;

import io.vellenor.chidaotv.adapter.OnHeadClickListener;

class ChatIdleListener implements OnHeadClickListener {
    final BaseChatFragment fragment;

    ChatIdleListener(BaseChatFragment baseChatFragment) {
        fragment = baseChatFragment;
    }

    /**
     * Head taps are ignored.
     */
    @Override
    public void onHeadClick(int position) {
    }
}
