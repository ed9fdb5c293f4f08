/*
 * Gives BaseVolleyService the path pocket/my and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 我的钱包
 */
public class MyPocketService extends BaseVolleyService {

    public MyPocketService() {
        super("pocket/my");
    }
}
