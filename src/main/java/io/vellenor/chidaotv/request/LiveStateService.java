/*
 * Gives BaseVolleyService the path live/state and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 直播状态和结束统计
 */
public class LiveStateService extends BaseVolleyService {

    public LiveStateService() {
        super("live/state");
    }
}
