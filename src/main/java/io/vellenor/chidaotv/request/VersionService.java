/*
 * Gives BaseVolleyService the path version/get and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 最新版本
 */
public class VersionService extends BaseVolleyService {

    public VersionService() {
        super("version/get");
    }
}
