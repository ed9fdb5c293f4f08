/*
 * Receives the reply to a chat request and only writes its message to the debug log; errors get no
 * handling.
 */
package io.vellenor.chidaotv.ui;

import android.util.Log;

import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.network.ResponseCallback;

class ChatBaseLogCallback implements ResponseCallback {
    final ChatBaseActivity activity;

    ChatBaseLogCallback(ChatBaseActivity chatBaseActivity) {
        activity = chatBaseActivity;
    }

    private void handleLogResponse(BaseRespond respond) {
        Log.d("ChatBaseActivity", respond.getMessage());

    }

    /**
     * Errors are dropped, with no toast and no log.
     */
    @Override
    public void onErrorResponse(int code, String message) {
    }

    @Override
    public void onResponse(Object response) {
        this.handleLogResponse((BaseRespond) response);
    }
}
