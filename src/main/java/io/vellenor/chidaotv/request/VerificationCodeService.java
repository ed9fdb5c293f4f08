/*
 * Gives BaseVolleyService the path user/sendCode and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 发送验证码（type 0 登录，1 绑定手机）
 */
public class VerificationCodeService extends BaseVolleyService {

    public VerificationCodeService() {
        super("user/sendCode");
    }
}
