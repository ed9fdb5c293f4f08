/*
 * Gives BaseVolleyService the path room/heartbeat and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 房间心跳
 */
public class HeartbeatService extends BaseVolleyService {

    public HeartbeatService() {
        super("room/heartbeat");
    }
}
