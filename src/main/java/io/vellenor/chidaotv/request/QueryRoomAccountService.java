/*
 * Gives BaseVolleyService the path room/queryAccount and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 查询房间里的用户资料和权限
 */
public class QueryRoomAccountService extends BaseVolleyService {

    public QueryRoomAccountService() {
        super("room/queryAccount");
    }
}
