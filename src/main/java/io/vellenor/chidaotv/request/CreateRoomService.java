/*
 * Gives BaseVolleyService the path room/create and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 创建直播间
 */
public class CreateRoomService extends BaseVolleyService {

    public CreateRoomService() {
        super("room/create");
    }
}
