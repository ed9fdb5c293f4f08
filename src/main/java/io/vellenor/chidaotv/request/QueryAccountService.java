/*
 * Gives BaseVolleyService the path user/query and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 查询用户资料
 */
public class QueryAccountService extends BaseVolleyService {

    public QueryAccountService() {
        super("user/query");
    }
}
