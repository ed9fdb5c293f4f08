/*
 * Handles a reply to a request made from LivePlayActivity. Only server code 10003 has a visible
 * effect: a long toast saying the anchor is busy co-hosting (连麦). Other codes and network errors
 * are ignored.
 */
package io.vellenor.chidaotv.ui;

import android.widget.Toast;

import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.network.ResponseCallback;

class AnchorConnectingCallback implements ResponseCallback {

    final LivePlayActivity activity;

    AnchorConnectingCallback(LivePlayActivity activity) {
        this.activity = activity;
    }

    public void handleBaseRespond(BaseRespond obj) {
        if (obj.getCode() == 10003) {
            Toast.makeText(activity.app.getApplicationContext(), "主播正在连麦", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponse(Object respond) {
        handleBaseRespond((BaseRespond) respond);
    }

    @Override
    public void onErrorResponse(int error, String msg) {
    }

}
