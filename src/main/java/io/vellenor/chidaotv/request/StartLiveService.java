/*
 * Gives BaseVolleyService the path live/start and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 开始直播
 */
public class StartLiveService extends BaseVolleyService {

    public StartLiveService() {
        super("live/start");
    }
}
