/*
 * Posts through BaseVolleyService to the server path user/authState.
 */
package io.vellenor.chidaotv.request;

/**
 * 查询实名认证状态
 */
public class AuthStateService extends BaseVolleyService {

    public AuthStateService() {
        super("user/authState");
    }
}
