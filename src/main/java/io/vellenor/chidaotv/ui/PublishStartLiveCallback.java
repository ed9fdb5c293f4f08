/*
 * Handles the reply to the start-live request. A success stores the live log id in the
 * application. A reply that reports failure shows a toast, logs the error and closes the publish
 * activity.
 */
package io.vellenor.chidaotv.ui;

import android.widget.Toast;

import io.vellenor.chidaotv.response.StartLiveRespond;
import io.vellenor.common.log.Logger;
import io.vellenor.common.network.ResponseCallback;

class PublishStartLiveCallback implements ResponseCallback {
    final PublishActivity activity;

    PublishStartLiveCallback(PublishActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(Object response) {
        handleStartLive((StartLiveRespond) response);
    }

    @Override
    public void onErrorResponse(int errcode, String errmsg) {
        // A network-level error only shows a toast and leaves the activity open, unlike a failure
        // reported inside the reply.
        Toast.makeText(activity.getApp().getApplicationContext(), errmsg, Toast.LENGTH_LONG).show();
    }

    public void handleStartLive(StartLiveRespond response) {
        // Only a successful start stores the live log id in the application.
        if (response.isSuccess()) {
            activity.app.setLiveLogId(response.getResult().getLive_log_id());
            System.out.println("直播接口成功");
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    "网络缓慢直播失败", Toast.LENGTH_LONG).show();
            Logger.error("PublishActivity", "后台服务器，开始直播接口出错");
            // The broadcast cannot continue without a live log id, so the screen is closed.
            activity.finish();
        }
    }
}
