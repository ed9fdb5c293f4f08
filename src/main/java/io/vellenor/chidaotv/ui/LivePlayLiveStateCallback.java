/*
 * Checks the reply about the live room's state. It acts only when the reply carries a result,
 * reports success and marks the broadcast as finished. In that case it logs out of the streaming
 * module and shows the live state dialog for that result. Unfinished or unsuccessful replies
 * change nothing, and request errors only show a long toast.
 */
package io.vellenor.chidaotv.ui;

import android.widget.Toast;

import io.vellenor.chidaotv.response.GetLiveStateRespond;

import io.vellenor.common.network.ResponseCallback;

class LivePlayLiveStateCallback implements ResponseCallback {
    final LivePlayActivity activity;

    LivePlayLiveStateCallback(final LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object t) {
        handleLiveState((GetLiveStateRespond) t);
    }

    @Override
    public void onErrorResponse(int statusCode, String errorMsg) {
        Toast.makeText(activity.app.getCurrentActivity(), errorMsg, Toast.LENGTH_LONG).show();
    }

    public void handleLiveState(GetLiveStateRespond respond) {
        // Any exception thrown by the checks, the logout or the dialog is printed and swallowed
        // here, so it does not reach the network callback's caller.
        try {
            if (respond.getResult() != null && respond.isSuccess()) {
                if (respond.getResult().isFinish()) {
                    activity.app.getModuleManager().logout(); // 退出直播
                    activity.showLiveStateDialog(respond.getResult());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
