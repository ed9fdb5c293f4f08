/*
 * Gives BaseVolleyService the path room/managers and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 房间管理员列表
 */
public class ManagerListService extends BaseVolleyService {

    public ManagerListService() {
        super("room/managers");
    }
}
