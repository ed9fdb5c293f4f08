/*
 * Gives BaseVolleyService the path live/list and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 直播列表（live_type 0 热门，1 关注，2 最新）
 */
public class LiveListService extends BaseVolleyService {

    public LiveListService() {
        super("live/list");
    }
}
