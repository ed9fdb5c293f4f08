/*
 * Gives BaseVolleyService the path user/login and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 登录：手机号加验证码（type 0）或微信 openid（type 1）
 */
public class LoginService extends BaseVolleyService {

    public LoginService() {
        super("user/login");
    }
}
