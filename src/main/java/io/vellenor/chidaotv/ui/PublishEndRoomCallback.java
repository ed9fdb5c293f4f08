/*
 * Handles the reply to the end-room request. On success it releases the publisher and moves to the
 * live-end screen, passing isliver=true and the server result. An error shows the message as a
 * toast. Every path, including any exception thrown while building the next screen, finishes the
 * publish activity.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import io.vellenor.chidaotv.response.EndRoomRespond;
import io.vellenor.common.log.Logger;
import io.vellenor.common.network.ResponseCallback;

class PublishEndRoomCallback implements ResponseCallback {
    final PublishActivity activity;

    PublishEndRoomCallback(PublishActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(Object response) {
        handleEndRoom((EndRoomRespond) response);
    }

    @Override
    public void onErrorResponse(int errcode, String errmsg) {
        Toast.makeText(activity, errmsg, Toast.LENGTH_LONG).show();
        // The activity closes even on error, without opening the live-end screen.
        activity.finish();
    }

    public void handleEndRoom(EndRoomRespond response) {
        Log.d("PublishActivity", response.getMessage());
        try {
            Log.i("============", "结束成功");
            // The publisher is released before the next screen opens, so the stream is stopped
            // first.
            activity.app.getModuleManager().releasePublisher();
            Intent intent = new Intent(activity, LiveEndActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isliver", true);
            // The result data must be Serializable to go into the bundle. If getResult() returns
            // null, the exception is caught below.
            bundle.putSerializable("result", response.getResult().getData());
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            Logger.error("PublishActivity", "", e);
            e.printStackTrace();
            activity.finish();
        }
    }
}
