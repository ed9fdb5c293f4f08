/*
 * Handles the reply to a sent chat message. On success it lowers the current user's diamond count
 * by one, only when the sender asked for that. A refused send shows a fixed failure toast. A
 * transport error toasts the server message on the app's current activity instead.
 */
package io.vellenor.chidaotv.ui;

import android.util.Log;
import android.widget.Toast;

import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.log.Logger;
import io.vellenor.common.network.ResponseCallback;

class ChatSendMessageCallback implements ResponseCallback {
    final ChatBaseActivity activity;

    /**
     * Fixed by the caller; when true, one diamond is charged for this message, and only after the
     * server reports success.
     */
    final boolean deductDiamond;
    ChatSendMessageCallback(ChatBaseActivity chatBaseActivity, boolean deductDiamond) {
        activity = chatBaseActivity;
        this.deductDiamond = deductDiamond;
    }

    private void handleSendResponse(BaseRespond respond) {
        Log.d("ChatBaseActivity", respond.getMessage());
        // Exceptions from the toast or the user update are logged and printed, not rethrown.
        try {
            if (respond.isSuccess()) {
                if (deductDiamond) {
                    activity.currentUser
                            .setMy_diamonds(activity.currentUser
                                    .getMy_diamonds() - 1);
                }
            } else {
                Toast.makeText(activity, "发送消息失败！",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Logger.error("ChatBaseActivity", "", e);
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(int code, String message) {

        Toast.makeText(activity.app.getCurrentActivity(), message, Toast.LENGTH_LONG).show();

    }

    @Override
    public void onResponse(Object response) {
        this.handleSendResponse((BaseRespond) response);
    }
}
