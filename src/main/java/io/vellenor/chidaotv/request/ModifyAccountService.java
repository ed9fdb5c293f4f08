/*
 * Gives BaseVolleyService the path user/modify and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 修改个人资料
 */
public class ModifyAccountService extends BaseVolleyService {

    public ModifyAccountService() {
        super("user/modify");
    }
}
