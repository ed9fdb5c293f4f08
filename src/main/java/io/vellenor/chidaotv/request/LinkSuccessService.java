/*
 * Gives BaseVolleyService the path link/success and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 连麦推流成功
 */
public class LinkSuccessService extends BaseVolleyService {

    public LinkSuccessService() {
        super("link/success");
    }
}
