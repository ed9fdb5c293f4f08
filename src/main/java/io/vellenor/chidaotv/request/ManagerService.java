/*
 * Gives BaseVolleyService the path room/manager and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 设置（type 1）或取消（0）房间管理员
 */
public class ManagerService extends BaseVolleyService {

    public ManagerService() {
        super("room/manager");
    }
}
