/*
 * Gives BaseVolleyService the path user/bindState and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 查询绑定状态
 */
public class BindStateService extends BaseVolleyService {

    public BindStateService() {
        super("user/bindState");
    }
}
