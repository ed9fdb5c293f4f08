/*
 * Gives BaseVolleyService the path room/members and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 房间观众列表
 */
public class RoomMemberListService extends BaseVolleyService {

    public RoomMemberListService() {
        super("room/members");
    }
}
