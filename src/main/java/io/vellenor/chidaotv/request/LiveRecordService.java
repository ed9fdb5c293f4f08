/*
 * Gives BaseVolleyService the path live/records and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 直播记录
 */
public class LiveRecordService extends BaseVolleyService {

    public LiveRecordService() {
        super("live/records");
    }
}
