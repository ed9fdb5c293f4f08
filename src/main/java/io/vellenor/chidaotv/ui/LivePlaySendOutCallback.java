/*
 * Callback for the send-out request from the live play screen. A success only writes the reply to
 * the log and to standard output. A failure shows the error message as a long toast on the
 * application's current activity.
 */
package io.vellenor.chidaotv.ui;

import android.util.Log;
import android.widget.Toast;

import io.vellenor.chidaotv.response.BaseRespond;

import io.vellenor.common.network.ResponseCallback;

class LivePlaySendOutCallback implements ResponseCallback {
    final LivePlayActivity activity;

    LivePlaySendOutCallback(final LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object t) {
        logSendOutResult((BaseRespond) t);
    }

    @Override
    public void onErrorResponse(int statusCode, String errorMsg) {
        Toast.makeText(activity.app.getCurrentActivity(), errorMsg, Toast.LENGTH_LONG).show();
    }

    public void logSendOutResult(BaseRespond respond) {
        // The first log line uses the reply's toString, and the later line logs only its message.
        Log.d("LivePlayActivity", "sendOut成功。。。" + respond);
        System.out.println("------sendOut成功");
        Log.d("LivePlayActivity", respond.getMessage());
    }
}
