/*
 * Gives BaseVolleyService the path link/apply and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 申请连麦
 */
public class ConnectMacService extends BaseVolleyService {

    public ConnectMacService() {
        super("link/apply");
    }
}
