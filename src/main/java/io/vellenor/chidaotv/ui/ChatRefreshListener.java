package io.vellenor.chidaotv.ui;

class ChatRefreshListener implements android.support.v4.widget.cn {
    final BaseChatFragment fragment;

    ChatRefreshListener(BaseChatFragment baseChatFragment) {
        fragment = baseChatFragment;
    }

    @Override
    public void a() {
        // Ignored while fragment.loading is true, so repeated calls start only one loadLocalList.
        if (!fragment.loading) {
            fragment.loading = true;
            fragment.loadLocalList();
        }
    }
}
