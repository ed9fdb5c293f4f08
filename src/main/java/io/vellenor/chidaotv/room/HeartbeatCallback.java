/*
 * Handles the reply to each heartbeat sent by HeartbeatThread: the response is cast to BaseRespond
 * and its message printed to standard output, and error replies are ignored.
 */
package io.vellenor.chidaotv.room;

import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.network.ResponseCallback;

class HeartbeatCallback implements ResponseCallback {
    final HeartbeatThread owner;

    HeartbeatCallback(HeartbeatThread owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        // Any response type other than BaseRespond throws ClassCastException here.
        handleRespond((BaseRespond) response);
    }

    public void handleRespond(BaseRespond respond) {
        System.out.println("心跳回复--" + respond.getMessage());
    }

    @Override
    public void onErrorResponse(int errno, String errmsg) {
    }
}
