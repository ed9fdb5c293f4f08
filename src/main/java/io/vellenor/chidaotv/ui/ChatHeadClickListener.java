/*
 * An OnHeadClickListener for BaseChatFragment whose handler is empty, so a head tap has no effect
 * at any position.
 */
package io.vellenor.chidaotv.ui;

import io.vellenor.chidaotv.adapter.OnHeadClickListener;

class ChatHeadClickListener implements OnHeadClickListener {
    final BaseChatFragment fragment;

    ChatHeadClickListener(BaseChatFragment baseChatFragment) {
        fragment = baseChatFragment;
    }

    /**
     * Head taps are ignored.
     */
    @Override
    public void onHeadClick(int position) {
    }
}
