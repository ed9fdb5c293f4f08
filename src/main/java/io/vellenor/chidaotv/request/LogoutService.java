/*
 * Gives BaseVolleyService the path user/logout and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 退出登录
 */
public class LogoutService extends BaseVolleyService {

    public LogoutService() {
        super("user/logout");
    }
}
