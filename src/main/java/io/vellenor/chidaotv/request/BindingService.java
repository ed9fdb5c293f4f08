/*
 * Gives BaseVolleyService the path user/bind and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 绑定手机（type 0）或微信（type 1）
 */
public class BindingService extends BaseVolleyService {

    public BindingService() {
        super("user/bind");
    }
}
