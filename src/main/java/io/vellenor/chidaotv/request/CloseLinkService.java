/*
 * Gives BaseVolleyService the path link/close and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 结束连麦
 */
public class CloseLinkService extends BaseVolleyService {

    public CloseLinkService() {
        super("link/close");
    }
}
